package com.calvivio.mnetapp.home.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import org.joda.time.DateTime;

/**
 * Lightweight view holder for the event home card view. The purpose of this class is to encapsulate/cache instances of
 * subviews in a single class to avoid multiple levels of findViewById() calls.
 */

public class HomeEventCardViewHolder {

    //region Properties
    TextView titleLabel;
    TextView dateLabel;
    ImageView imageView;
    ImageView badgeView;
    //endregion

    //region Constructor
    public HomeEventCardViewHolder(View convertView) {
        // Views are looked up once per convert view, so a recycled row reuses these references.
        this.titleLabel = (TextView) convertView.findViewById(R.id.home_event_card_title);
        this.dateLabel = (TextView) convertView.findViewById(R.id.home_event_card_date);
        this.imageView = (ImageView) convertView.findViewById(R.id.home_event_card_image);
        this.badgeView = (ImageView) convertView.findViewById(R.id.home_event_card_badge);
    }
    //endregion

    //region Configure
    public void configureWith(Context context, IHomeCard item) {

        // Any failure while binding blanks every view, so a recycled row never keeps text or
        // images from a previous item.
        try {
            // title label
            this.titleLabel.setText(item.getTitle());

            // configure badge image view
            Integer badgeID = item.getBadgeId();
            // With no badge the view is GONE so it takes no layout space.
            if (badgeID == null) {
                this.badgeView.setVisibility(View.GONE);
            } else {
                // calculate badge ImageView width and height
                this.badgeView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams badgeParams = this.badgeView.getLayoutParams();
                float badgeAspectRatio = item.getBadgeAspectRatio();
                // Same sizing as the standard home card: fixed width, height equal to width
                // divided by the item's aspect ratio.
                badgeParams.width = this.badgeView.getResources().getDimensionPixelSize(R.dimen.home_card_badge_width);
                badgeParams.height = (int) (badgeParams.width / badgeAspectRatio);
                this.badgeView.setLayoutParams(badgeParams);
                this.badgeView.setImageResource(badgeID);
            }

            // date label
            this.dateLabel.setText(FormattingUtils.eventDateString(new DateTime(item.getStartDateTime()), new DateTime(item.getEndDateTime())));

            // load image view
            String imageURL;
            // Landscape is tested before the general tablet case, since a landscape tablet also
            // counts as a tablet.
            if (UIUtils.isTabletLandscape(context)) {
                imageURL = item.getHomeCardTabletLandscapeImageURL();
            } else if (UIUtils.isTablet(context)) {
                imageURL = item.getHomeCardTabletPortraitImageURL();
            } else {
                imageURL = item.getHomeCardPhoneImageURL();
            }
            // With a null URL no request is made and the image view is cleared.
            if (imageURL != null) {
                NetworkCenter.getInstance(context).loadImage(imageURL, this.imageView); // request image
            } else {
                this.imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            this.titleLabel.setText("");
            this.dateLabel.setText("");
            this.badgeView.setImageDrawable(null);
            this.imageView.setImageDrawable(null);
        }
    }
    //endregion
}
