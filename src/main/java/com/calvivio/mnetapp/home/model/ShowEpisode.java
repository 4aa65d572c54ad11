/*
 * Stores one episode as a Realm record with its own title, synopsis, start and end dates, number,
 * and a link to its owning show. When shown as a home card, it takes the display title, channel,
 * badge, badge ratio and the three home card image URLs from that show on each call. As a result,
 * changes to the show appear on its episodes without copying anything. The @Ignore fields beside
 * those getters are not persisted and are never read.
 */
package com.calvivio.mnetapp.home.model;

import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.util.IStartDateEndDateAndTitleComparable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Date;

public class ShowEpisode extends RealmObject implements IHomeCard, IStartDateEndDateAndTitleComparable {
    private String episodeTitle;
    private String synopsis;
    private Date startDateTime;
    private Date endDateTime;
    private int episodeNumber;
    /**
     * Every delegating getter below dereferences this link, so it must be set before the episode
     * is shown as a card.
     */
    private Show show;

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String title) {
        this.episodeTitle = title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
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

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    //Taken from the show.

    @Ignore
    private String title;

    @Override
    public String getTitle() {
        // The card title is the show's title. The episode's own title is only available through
        // getEpisodeTitle.
        return getShow().getTitle();
    }

    //Taken from the show.
    @Ignore
    private String channelName;

    @Override
    public String getChannelName() {
        return getShow().getChannelName();
    }

    //Taken from the show.
    @Ignore
    private String channelNumber;

    @Override
    public String getChannelNumber() {
        return getShow().getChannelNumber();
    }

    //Taken from the show.
    @Ignore
    private int badgeId;

    @Override
    public Integer getBadgeId() {
        // An episode of an express or binge weekend show therefore shows that show's badge, chosen
        // by Show.getBadgeId's precedence.
        return getShow().getBadgeId();
    }

    //Taken from the show.
    @Ignore
    private float badgeAspectRatio;

    @Override
    public float getBadgeAspectRatio() {
        return getShow().getBadgeAspectRatio();
    }


    //Images
    @Ignore
    private String homeCardPhoneImageURL;

    @Override
    public String getHomeCardPhoneImageURL() {
        return getShow().getHomeCardPhoneImageURL();
    }

    @Ignore
    private String homeCardTabletPortraitImageURL;

    @Override
    public String getHomeCardTabletPortraitImageURL() {
        return getShow().getHomeCardTabletPortraitImageURL();
    }

    @Ignore
    private String homeCardTabletLandscapeImageURL;

    @Override
    public String getHomeCardTabletLandscapeImageURL() {
        return getShow().getHomeCardTabletLandscapeImageURL();
    }

}
