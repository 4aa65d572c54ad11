/*
 * Shows the reminder-time dialog: four fixed lead-time rows, each drawn with a radio-button image,
 * plus a remove row when an existing reminder is being edited. A non-negative selectedPosition
 * from newInstance means editing. In that mode taps only move the radio mark, and the positive
 * button posts the marked row. For a new reminder the first tap dismisses the dialog and posts at
 * once. Both paths post a ReminderTimeSelectedEvent carrying the row index, so 4 means remove. The
 * inner adapter owns the marked row, repaints only visible rows whose mark changed, and the mark
 * is saved across recreation under its own key.
 */
package com.calvivio.mnetapp.reminders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RemindMeDialogFragment extends DialogFragment {

    /**
     * Key for the preselected row index. A negative value marks a new reminder rather than an
     * edit.
     */
    public static final String ARG_SELECTED_POSITION = "id";
    public static final String ARG_TITLE = "title";

    private RemindMeDialogAdapter adapter;
    /**
     * Key for the row marked at save time. It is separate from the argument key, so a mark the
     * user changed wins over the initial one after recreation.
     */
    private static final String SELECTED_POSITION = "SelectedPosition";

    public static RemindMeDialogFragment newInstance(int selectedPosition, String title) {
        RemindMeDialogFragment fragment = new RemindMeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_POSITION, selectedPosition);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.reminders_remind_me_dialog, null);
        alertBuilder.setView(view);

        TextView headerLabel = (TextView) view.findViewById(R.id.reminders_remind_me_dialog_header);
        // The header text comes straight from the caller, so the same dialog serves both setting
        // and editing.
        headerLabel.setText(getArguments().getString(ARG_TITLE));

        ListView listview = (ListView) view.findViewById(R.id.reminders_remind_me_dialog_listview);
        ArrayList<String> titles = new ArrayList<>();

        // Order matters: ReminderController maps positions 0 to 3 to 5, 15, 60 and 120 minutes, so
        // reordering these rows changes the times stored.
        Resources resources = getActivity().getResources();
        titles.add(resources.getString(R.string.five_min));
        titles.add(resources.getString(R.string.fifteen_min));
        titles.add(resources.getString(R.string.hour));
        titles.add(resources.getString(R.string.two_hour));

        int selectedPosition = getArguments().getInt(ARG_SELECTED_POSITION);

        // Example: newInstance(2, t) gives five rows with the one-hour row marked. newInstance(-1,
        // t) gives four rows and no mark.
        final boolean isEditingReminder = (selectedPosition >=0);
        if (isEditingReminder) {
            titles.add(resources.getString(R.string.remove_reminder));
        }

        adapter = new RemindMeDialogAdapter(titles, selectedPosition, listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Marks the tapped row first. In editing mode that is all a tap does, and the
                // positive button reads this mark later.
                RemindMeDialogFragment.this.adapter.setSelectedPosition(position);

                if (!isEditingReminder) {
                    getDialog().dismiss();
                    EventBus.getDefault().post(new ReminderTimeSelectedEvent(position));
                }
            }
        });

        if (isEditingReminder) {
            alertBuilder.setPositiveButton(R.string.reminders_remind_me_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // Reads the adapter's mark, which starts at the passed-in row and follows each
                    // tap. For example, tapping row 4 and then the positive button posts a
                    // removal.
                    EventBus.getDefault().post(new ReminderTimeSelectedEvent(adapter.getSelectedPosition()));
                }
            });
        }

        alertBuilder.setNegativeButton(R.string.reminders_remind_me_dialog_negative_button_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                EventBus.getDefault().post(new ReminderDialogCancelledEvent());
            }
        });

        alertBuilder.setCancelable(true);
        AlertDialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        // Restores a mark the user changed before recreation. The mark built from the arguments is
        // the fallback when nothing was saved.
        if (savedInstanceState != null) {
            adapter.setSelectedPosition(savedInstanceState.getInt(SELECTED_POSITION, adapter.getSelectedPosition()));
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves nothing when no row is marked, so a later restore keeps the mark derived from the
        // arguments.
        if (adapter != null && adapter.selectedPosition != -1) {
            outState.putInt(SELECTED_POSITION, adapter.selectedPosition);
        }
    }

    /**
     * Draws the rows and owns the marked position, with -1 meaning none. It holds the ListView so
     * it can repaint single rows without a full data refresh.
     */
    private class RemindMeDialogAdapter extends BaseAdapter {
        private ArrayList<String> titles;
        private int selectedPosition = -1;
        private ListView listView;

        RemindMeDialogAdapter(ArrayList<String> titles, int selectedPosition, ListView listView) {
            this.titles = titles;
            this.listView = listView;

            // A negative value leaves the mark at -1, so a new-reminder dialog starts with no row
            // marked.
            if (selectedPosition >= 0) {
                setSelectedPosition(selectedPosition);
            }
        }

        /**
         * Clears the field before repainting the old row so it draws unselected, then stores and
         * paints the new row. Both repaints reach only rows currently on screen.
         */
        void setSelectedPosition(int selectedPosition) {
            int position = this.selectedPosition;
            this.selectedPosition = -1;
            toggleRadioButton(position);
            this.selectedPosition = selectedPosition;
            toggleRadioButton(this.selectedPosition);
        }

        private void toggleRadioButton(int position) {
            // Rows outside the visible range have no child view, and getView paints them from
            // selectedPosition when they scroll in. Child indexes are relative: with the first
            // visible position at 2, position 3 is child 1. Before layout the list has no
            // children, the range is empty, and nothing is painted here.
            if (position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition()) {
                ViewHolder holder = (ViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
                setRadioButtonImage(holder.radioButtonImage, position);
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle normal rows and the destructive row
            // separately.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the last row only when there are more than 4 rows, that is the remove row
            // of an existing reminder, which is the one that uses the destructive layout.
            return (getCount() > 4 && position == getCount() - 1) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                 // Chooses the layout by position to match getItemViewType. Recycling reuses only
                 // a view of the same type, so a recycled convertView already has the right
                 // layout.
                 view = getActivity().getLayoutInflater().inflate((position < 4) ? R.layout.reminders_remind_me_dialog_list_item : R.layout.reminders_remind_me_dialog_destructive_list_item, parent, false);

                holder = new ViewHolder();
                holder.titleLabel = (TextView) view.findViewById(R.id.reminders_remind_me_dialog_title);
                holder.radioButtonImage = (ImageView) view.findViewById(R.id.reminders_remind_me_dialog_radio);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Title and radio image are rebound on every call because a recycled view still shows
            // the previous row's state.
            holder.titleLabel.setText(titles.get(position));
            setRadioButtonImage(holder.radioButtonImage, position);
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return titles.get(position);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private void setRadioButtonImage(ImageView radioButton, int position) {
            if (position == selectedPosition) {
                radioButton.setImageResource(R.drawable.ic_radiobutton_selected);
            } else {
                radioButton.setImageResource(R.drawable.ic_radiobutton_norm);
            }
        }

        /**
         * Caches each row's two child views through setTag, so recycling and toggleRadioButton
         * avoid repeated findViewById calls.
         */
        private class ViewHolder {
            TextView titleLabel;
            ImageView radioButtonImage;
        }
    }
}
