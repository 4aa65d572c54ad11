package com.calvivio.mnetapp.home.adapter.homecard;

import com.calvivio.mnetapp.util.IStartDateEndDateAndTitleComparable;

/**
 * Data a home card needs: channel, badge and per-device image addresses, plus date-and-title
 * comparison.
 */
public interface IHomeCard extends IStartDateEndDateAndTitleComparable {
    // Returns the channel name.
    String getChannelName();

    // Returns the channel number.
    String getChannelNumber();

    // Returns the badge id.
    Integer getBadgeId();

    // Returns the aspect ratio for the badge.
    float getBadgeAspectRatio();

    // Returns the url for the phone image.
    String getHomeCardPhoneImageURL();

    // Returns the url for the tablet portrait image.
    String getHomeCardTabletPortraitImageURL();

    // Returns the url for the tablet landscape image.
    String getHomeCardTabletLandscapeImageURL();
}
