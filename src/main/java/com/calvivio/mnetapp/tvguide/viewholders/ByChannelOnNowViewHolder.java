/*
 * Variant of the on-now row for the by-channel list. It fills the row like its parent, then
 * replaces the channel subtitle with the entry's synopsis.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.res.Resources;
import android.view.View;

import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;

public class ByChannelOnNowViewHolder extends OnNowViewHolder {
    public ByChannelOnNowViewHolder(final View pConvertView) {
        super(pConvertView);
    }

    @Override
    public void configureWith(Resources pResources, TVGuideEntry pEntry, TVGuideChannel pChannel) {
        super.configureWith(pResources, pEntry, pChannel);

        subtitleLabel.setText(pEntry.getSynopsis());
    }
}
