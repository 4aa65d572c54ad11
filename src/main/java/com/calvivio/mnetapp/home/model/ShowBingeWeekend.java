/*
 * Stores a binge weekend as a Realm record holding a title, description, start and end dates, a
 * numeric id, and a list of linked shows. It serves as a home card and a dated, titled item, and
 * it receives parsed image URLs through the same nine setters Show has. Its badge and badge ratio
 * are constants. Its channel name and number are always null, because a weekend spans several
 * shows rather than one channel. The static lookup fetches a stored weekend by its numeric id.
 */
package com.calvivio.mnetapp.home.model;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.parsing.ParsingHelper;
import com.calvivio.mnetapp.util.IStartDateEndDateAndTitleComparable;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Date;

public class ShowBingeWeekend extends RealmObject implements IHomeCard, IStartDateEndDateAndTitleComparable, ParsingHelper.IModelWithImages {

    private String title;
    private String description;
    private Date startDateTime;
    private Date endDateTime;
    /**
     * findWithID queries this field by the literal name "bingeWeekendID", so a rename must update
     * that string.
     */
    private int bingeWeekendID; //Used for querying
    /**
     * Shows grouped under this weekend. Show also holds its own bingeWeekend reference, and
     * nothing in this class keeps the two sides in step.
     */
    private RealmList<Show> shows;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    @Override
    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getBingeWeekendID() {
        return bingeWeekendID;
    }

    public void setBingeWeekendID(int bingeWeekendID) {
        this.bingeWeekendID = bingeWeekendID;
    }

    public RealmList<Show> getShows() {
        return shows;
    }

    public void setShows(RealmList<Show> shows) {
        this.shows = shows;
    }

    //Images
    private String heroPhoneImageURL;
    private String heroTabletPortraitImageURL;
    private String heroTabletLandscapeImageURL;

    private String detailPhoneImageURL;
    private String detailTabletPortraitImageURL;
    private String detailTabletLandscapeImageURL;

    private String homeCardPhoneImageURL;
    private String homeCardTabletPortraitImageURL;
    private String homeCardTabletLandscapeImageURL;

    public String getHeroPhoneImageURL() {
        return heroPhoneImageURL;
    }

    @Override
    public void setHeroPhoneImageURL(String heroPhoneImageURL) {
        this.heroPhoneImageURL = heroPhoneImageURL;
    }

    public String getHeroTabletPortraitImageURL() {
        return heroTabletPortraitImageURL;
    }

    @Override
    public void setHeroTabletPortraitImageURL(String heroTabletPortraitImageURL) {
        this.heroTabletPortraitImageURL = heroTabletPortraitImageURL;
    }

    public String getHeroTabletLandscapeImageURL() {
        return heroTabletLandscapeImageURL;
    }

    @Override
    public void setHeroTabletLandscapeImageURL(String heroTabletLandscapeImageURL) {
        this.heroTabletLandscapeImageURL = heroTabletLandscapeImageURL;
    }

    public String getDetailPhoneImageURL() {
        return detailPhoneImageURL;
    }

    @Override
    public void setDetailPhoneImageURL(String detailPhoneImageURL) {
        this.detailPhoneImageURL = detailPhoneImageURL;
    }

    public String getDetailTabletPortraitImageURL() {
        return detailTabletPortraitImageURL;
    }

    @Override
    public void setDetailTabletPortraitImageURL(String detailTabletPortraitImageURL) {
        this.detailTabletPortraitImageURL = detailTabletPortraitImageURL;
    }

    public String getDetailTabletLandscapeImageURL() {
        return detailTabletLandscapeImageURL;
    }

    @Override
    public void setDetailTabletLandscapeImageURL(String detailTabletLandscapeImageURL) {
        this.detailTabletLandscapeImageURL = detailTabletLandscapeImageURL;
    }

    @Override
    public String getHomeCardPhoneImageURL() {
        return homeCardPhoneImageURL;
    }

    @Override
    public void setHomeCardPhoneImageURL(String homeCardPhoneImageURL) {
        this.homeCardPhoneImageURL = homeCardPhoneImageURL;
    }

    @Override
    public String getHomeCardTabletPortraitImageURL() {
        return homeCardTabletPortraitImageURL;
    }

    @Override
    public void setHomeCardTabletPortraitImageURL(String homeCardTabletPortraitImageURL) {
        this.homeCardTabletPortraitImageURL = homeCardTabletPortraitImageURL;
    }

    @Override
    public String getHomeCardTabletLandscapeImageURL() {
        return homeCardTabletLandscapeImageURL;
    }

    @Override
    public void setHomeCardTabletLandscapeImageURL(String homeCardTabletLandscapeImageURL) {
        this.homeCardTabletLandscapeImageURL = homeCardTabletLandscapeImageURL;
    }

    @Ignore
    private String channelName;
    @Ignore
    private String channelNumber;
    @Ignore
    private Integer badgeId;
    @Ignore
    private float badgeAspectRatio;

    @Override
    public String getChannelName() {
        // A binge weekend carries no single channel, so both channel getters report null to the
        // home card.
        return null;
    }

    @Override
    public String getChannelNumber() {
        return null;
    }

    @Override
    public Integer getBadgeId() {
        // Always the binge weekend badge, the same drawable that Show uses when it is linked to a
        // weekend.
        return R.drawable.binge_weekend_badge;
    }

    /**
     * Returns the first stored weekend whose bingeWeekendID equals postID, or null when none
     * matches.
     */
    public static ShowBingeWeekend findWithID(int postID, Realm realm) {
        return realm.where(ShowBingeWeekend.class).equalTo("bingeWeekendID", postID).findFirst();
    }

    @Override
    public float getBadgeAspectRatio() {
        // Matches the 1.38 ratio Show returns for the same badge. Keep the two values equal so the
        // badge renders alike on both cards.
        return 1.38f;
    }
}
