/*
 * Tablet variant of the upcoming row that adds a rating label, filled after the parent sets title
 * and start time.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;

public class TabletUpcomingViewHolder extends UpcomingViewHolder {
    TextView ratingLabel;

    public TabletUpcomingViewHolder(final View pConvertView) {
        super(pConvertView);
        // Looked up from the same row view as the parent's labels, so the tablet layout has to
        // contain this id for configureWith to set it.
        ratingLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_by_channel_upcoming_item_rating);
    }

    @Override
    public void configureWith(Resources pResources, TVGuideEntry pEntry) {
        super.configureWith(pResources, pEntry);
        ratingLabel.setText(pEntry.getRating());
    }
}
