/*
 * Holds the title and start-time views of an upcoming-programme row and fills them from a
 * TVGuideEntry; the tablet subclass adds a rating.
 */
package com.calvivio.mnetapp.tvguide.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.FormattingUtils;

import org.joda.time.DateTime;

public class UpcomingViewHolder {
    TextView titleLabel;
    TextView startTimeLabel;

    public UpcomingViewHolder(final View pConvertView) {
        titleLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_by_channel_upcoming_item_title);
        startTimeLabel = (TextView)pConvertView.findViewById(R.id.tv_guide_by_channel_upcoming_item_startTime);
    }

    public void configureWith(final Resources pResources, final TVGuideEntry pEntry) {
        titleLabel.setText(pEntry.getTitle());
        // The start time goes through FormattingUtils.startTimeString, the same formatter the
        // tablet on-now row uses.
        startTimeLabel.setText(FormattingUtils.startTimeString(new DateTime(pEntry.getStartDateTime())));
    }
}
