/*
 * Lists what is on now across channels in a single section, which has a header and footer on
 * tablets and neither on phones. Each row binds an entry together with its channel, looked up in
 * Realm by guideTag. Each row's time-remaining label gets a minimum width supplied by the caller.
 * setData clears, rebuilds the section and notifies the list. clear also empties the held entry
 * list in place.
 */
package com.calvivio.mnetapp.tvguide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableListAdapter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.viewholders.OnNowViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.TabletOnNowViewHolder;
import com.calvivio.mnetapp.util.UIUtils;

import io.realm.Realm;

import java.util.ArrayList;

public class TVGuideOnNowAdapter extends SectionableListAdapter<TVGuideEntry>
{
    /**
     * Must not be null, because configureSections and clear call methods on it directly.
     */
    protected ArrayList<TVGuideEntry> guideEntries = null;
    /**
     * Used as the minimum width of every row's time-remaining label, so all rows share one width.
     */
    private int longestTimeRemaining = 0;
    private Realm realm = null;

    public TVGuideOnNowAdapter(Context context, ArrayList<TVGuideEntry> guideEntries, int longestTimeRemaining, Realm realm)
    {
        super(context);

        this.guideEntries = guideEntries;
        this.longestTimeRemaining = longestTimeRemaining;
        this.realm = realm;

        configureSections();
    }

    public void setData(ArrayList<TVGuideEntry> guideEntries, int longestTimeRemaining)
    {
        // clear empties the currently held list in place before the new one is assigned. Passing
        // the same list instance that is already held would therefore leave the adapter empty.
        clear();

        this.guideEntries = guideEntries;
        this.longestTimeRemaining = longestTimeRemaining;

        configureSections();

        notifyDataSetChanged();
    }

    private void configureSections()
    {
        // An empty list adds no section at all, not even a header or footer.
        if (!guideEntries.isEmpty())
        {
            if (UIUtils.isTablet(context))
            {
                addSection(R.layout.default_header_footer, R.layout.default_header_footer,
                        R.layout.tv_guide_on_now_item, guideEntries.size());
            } else
            {
                addSection(null, null, R.layout.tv_guide_on_now_item, guideEntries.size()); // no header/footer on phone
            }
        }
    }

    @Override
    public void clear()
    {
        super.clear();

        guideEntries.clear();

        notifyDataSetChanged();
    }

    @Override
    protected TVGuideEntry getItemAt(int section, int row)
    {
        // There is only one section, so the row indexes the list directly.
        return guideEntries.get(row);
    }

    @Override
    protected View configureView(View convertView, ViewGroup parent, int section, int row, Integer viewIdentifier)
    {
        OnNowViewHolder viewHolder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.tv_guide_on_now_item, parent, false);

            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (OnNowViewHolder) convertView.getTag();
        }

        // The Realm is refreshed before the channel lookup so the query sees the latest committed
        // data.
        realm.refresh();
        TVGuideEntry entry = getItemAt(section, row);
        TVGuideChannel channel = realm.where(TVGuideChannel.class).equalTo("guideTag", entry.getGuideTag()).findFirst();
        viewHolder.configureWith(context.getResources(), entry, channel);
        viewHolder.timeRemainingLabel.setMinimumWidth(longestTimeRemaining);

        return convertView;
    }

    @Override
    protected View configureHeader(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        // Only tablets have header and footer layouts; both are default_header_footer and need no
        // binding.
        return (convertView != null) ? convertView : inflater.inflate(R.layout.default_header_footer, parent, false);
    }

    @Override
    protected View configureFooter(View convertView, ViewGroup parent, int section, Integer viewIdentifier)
    {
        return (convertView != null) ? convertView : inflater.inflate(R.layout.default_header_footer, parent, false);
    }

    /**
     * Protected so a subclass can supply its own holder. Tablets get TabletOnNowViewHolder, which
     * also takes the context.
     */
    protected OnNowViewHolder getViewHolder(View convertView)
    {
        return UIUtils.isTablet(context) ? new TabletOnNowViewHolder(context, convertView)
                : new OnNowViewHolder(convertView);
    }

}
