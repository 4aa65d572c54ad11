/*
 * Holds the title, subtitle and time-remaining views of an on-now row, looked up once from the row
 * view, and fills them from a TVGuideEntry and its channel. Subclasses call configureWith first
 * and then overwrite or add fields.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.FormattingUtils;

import org.joda.time.DateTime;

public class OnNowViewHolder {
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView timeRemainingLabel;

    public OnNowViewHolder(final View pConvertView) {
        titleLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_on_now_item_title);
        subtitleLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_on_now_item_subtitle);
        timeRemainingLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_on_now_item_timeRemaining);
    }

    public void configureWith(final Resources pResources, final TVGuideEntry pEntry, final TVGuideChannel pChannel) {
        titleLabel.setText(pEntry.getTitle());

        // A null channel shows the localized unknown-channel text rather than an empty subtitle.
        if(pChannel != null) {
            subtitleLabel.setText(FormattingUtils.channelString(pChannel));
        } else {
            subtitleLabel.setText(pResources.getString(R.string.tv_guide_unknown_channel_text));
        }

        // The remaining time is derived from the entry's end only; the start time is not used
        // here.
        timeRemainingLabel.setText(FormattingUtils.timeRemainingString(new DateTime(pEntry.getEndDateTime())));
    }
}
