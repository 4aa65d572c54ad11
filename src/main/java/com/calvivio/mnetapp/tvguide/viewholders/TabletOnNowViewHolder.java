/*
 * Extends the on-now row for tablets with a rating, a start time, a progress bar showing how far
 * the programme has run, and an optional channel logo. If the layout has no logo view, channelLogo
 * stays null and no image is loaded. The Context is kept only to reach NetworkCenter when loading
 * the logo.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.FormattingUtils;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class TabletOnNowViewHolder extends OnNowViewHolder {

    public TextView ratingLabel = null;
    public TextView startTimeLabel = null;
    public ProgressBar progressBar = null;
    public ImageView channelLogo = null;
    Context context;

    public TabletOnNowViewHolder(final Context pContext, final View pConvertView) {
        super(pConvertView);

        ratingLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_on_now_item_rating);
        startTimeLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_on_now_item_startTime);
        progressBar = (ProgressBar)pConvertView.findViewById(R.id.tv_guide_on_now_item_progressBar);

        try {
            channelLogo = (ImageView)pConvertView.findViewById(R.id.tv_guide_on_now_item_logo);
        } catch(Exception e) {

        }

        context = pContext;
    }

    @Override
    public void configureWith(final Resources pResources, final TVGuideEntry pEntry, final TVGuideChannel pChannel) {
        super.configureWith(pResources, pEntry, pChannel);

        ratingLabel.setText(pEntry.getRating());

        DateTime startTime = new DateTime(pEntry.getStartDateTime());

        // The formatted start time is inserted into the localized started-text pattern.
        startTimeLabel.setText(String.format(pResources.getString(R.string.tv_guide_on_now_item_started_text), FormattingUtils.startTimeString(startTime)));

        Interval duration = new Interval(startTime, new DateTime(pEntry.getEndDateTime()));
        Interval elapsed = new Interval(startTime, DateTime.now());
        // Percent of the programme elapsed: for an hour-long entry viewed 15 minutes in, 100 × 15
        // / 60 gives 25. Joda's Interval needs its end at or after its start, so this expects the
        // entry to have started.
        progressBar.setProgress(Math.round(100f * elapsed.toDurationMillis() / duration.toDurationMillis()));

        if(channelLogo != null && pChannel != null) {
            NetworkCenter.getInstance(context).loadImage(pChannel.getChannelImageURL(), channelLogo);
        }
    }
}
