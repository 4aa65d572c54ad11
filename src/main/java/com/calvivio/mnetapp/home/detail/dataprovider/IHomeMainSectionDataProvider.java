/*
 * Extends IMainSectionDataProvider with vote and reminder flags, a video URL, reminder text, a
 * nullable Integer badge id and a date string.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

import com.calvivio.mnetapp.detail.dataprovider.IMainSectionDataProvider;

public interface IHomeMainSectionDataProvider extends IMainSectionDataProvider {

    boolean canVote();

    String getVideoURL();

    boolean isReminderSet();

    String getReminderText();

    Integer getBadgeId();

    String getDate();

}
