/*
 * Tablet row for the by-channel on-now list. After the parent fills rating, start time, progress
 * and logo, it replaces the start-time text with a fixed label and the subtitle with the synopsis.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;

public class TabletByChannelOnNowViewHolder extends TabletOnNowViewHolder {
    public TabletByChannelOnNowViewHolder(final Context pContext, final View pConvertView) {
        super(pContext, pConvertView);
    }

    @Override
    public void configureWith(Resources pResources, TVGuideEntry pEntry, TVGuideChannel pChannel) {
        super.configureWith(pResources, pEntry, pChannel);

        startTimeLabel.setText(pResources.getString(R.string.tv_guide_by_channel_on_now_item_start_time_label_text));
        subtitleLabel.setText(pEntry.getSynopsis());
    }
}
