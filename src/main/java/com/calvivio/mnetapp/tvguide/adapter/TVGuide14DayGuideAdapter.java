/*
 * Registers a single section with the 14-day guide header, no footer and one row that uses the
 * shared list item layout.
 */
package com.calvivio.mnetapp.tvguide.adapter;

import android.content.Context;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.adapter.DStvAppsAdapter;

/**
 * Adapter for the 14-day guide
 *
 */
public class TVGuide14DayGuideAdapter extends DStvAppsAdapter
{
    public TVGuide14DayGuideAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void configureSections()
    {
        // The arguments are the header layout, the footer layout (null for none), the row layout
        // and the row count.
        addSection(
                R.layout.tv_guide_14_day_guide_header,
                null,
                R.layout.dstv_apps_list_item,
                1);
    }
}
