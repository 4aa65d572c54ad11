/*
 * Shows a list of reminders as one section of a sectioned list, filling each row's title, subtitle
 * and date from a ModelProxy. The constructor and setData both store the list and then register
 * the section, and setData first clears the base adapter's state and afterwards asks the list to
 * redraw. Rows, header and footer are each inflated from the layout id the base class passes in,
 * and a view handed back for reuse is refilled instead of inflated again.
 */
package com.calvivio.mnetapp.myprofile.reminders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.myprofile.reminders.ModelProxy;

import java.util.ArrayList;

public class RemindersAdapter extends SectionableListAdapter<ModelProxy> {

    private ArrayList<ModelProxy> reminders;

    public RemindersAdapter(Context context, ArrayList<ModelProxy> reminders) {
        super(context);
        this.reminders = reminders;
        configureSections();
    }

    /**
     * Clears before storing the new list so that the section registered for the old list is not
     * kept next to the new one.
     */
    public void setData(ArrayList<ModelProxy> reminders) {
        clear();
        this.reminders = reminders;
        configureSections();
        notifyDataSetChanged();
    }

    @Override
    protected ModelProxy getItemAt(int section, int row) {
        // The section index is not used because this adapter registers at most one section, so the
        // row is the index into reminders.
        return reminders.get(row);
    }

    @Override
    protected View configureView(View view, ViewGroup parent, int section, int row, Integer viewIdentifier) {

        ViewHolder viewHolder;

        // A new view gets a ViewHolder stored as its tag, so a reused view skips the three
        // findViewById lookups.
        if (view == null) {
            view = inflater.inflate(viewIdentifier, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.titleLabel = (TextView) view.findViewById(R.id.reminders_list_item_title);
            viewHolder.subtitleLabel = (TextView) view.findViewById(R.id.reminders_list_item_subtitle);
            viewHolder.dateLabel = (TextView) view.findViewById(R.id.reminders_list_item_date);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ModelProxy model = reminders.get(row);

        viewHolder.titleLabel.setText(model.getTitle());
        viewHolder.subtitleLabel.setText(model.getSubtitle());
        viewHolder.dateLabel.setText(model.getDate());

        return view;
    }

    @Override
    protected View configureHeader(View view, ViewGroup parent, int section, Integer viewIdentifier) {

        if (view == null) {
            view = inflater.inflate(viewIdentifier, parent, false);
        }

        return view;
    }

    @Override
    protected View configureFooter(View view, ViewGroup parent, int section, Integer viewIdentifier) {

        if (view == null) {
            view = inflater.inflate(viewIdentifier, parent, false);
        }

        return view;
    }

    private void configureSections() {

        // An empty list registers no section at all; otherwise one section is sized to the whole
        // list, with three layout ids passed alongside the count.
        if (!reminders.isEmpty()) {
            addSection(R.layout.reminders_header, R.layout.default_header_footer, R.layout.reminders_list_item, reminders.size());
        }
    }

    private class ViewHolder {

        TextView titleLabel;
        TextView subtitleLabel;
        TextView dateLabel;
    }
}
