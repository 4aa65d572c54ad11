/*
 * Stores a television show as a Realm record and presents it as a home card, as a dated and titled
 * item, and as a target for parsed image URLs. Most members are plain stored fields with getters
 * and setters. The badge, badge ratio and next and last episode are worked out on every call from
 * the stored categories, binge weekend link and episode list. Their @Ignore fields are not
 * persisted and are never read. The static lookup fetches a stored show by its numeric id from a
 * Realm the caller supplies.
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

import org.joda.time.DateTime;

public class Show extends RealmObject implements IHomeCard, IStartDateEndDateAndTitleComparable, ParsingHelper.IModelWithImages {

    private String title;
    private String synopsis;
    private String channelName;
    private String channelNumber;
    private String dstvNowURL;
    private String excerpt;
    private String genres;
    private String hashTag;
    private String rating;
    /**
     * findShowWithID matches on this field by the literal name "id", so renaming it means changing
     * that query string too.
     */
    private int id; //Used for querying
    private String reminderSetID;
    private String websiteURL;
    private String videoURL;
    private String permalink;
    private String actors;
    /**
     * The badge getters read each category's slug from this list and iterate it directly, so it
     * must be non-null before they are called.
     */
    private RealmList<ShowCategory> categories;
    private RealmList<ShowEpisode> episodes;
    /**
     * A non-null value gives the show the binge weekend badge and the 1.38 ratio, unless an
     * express category takes precedence.
     */
    private ShowBingeWeekend bingeWeekend;
    private ShowFavourite favourite;
    private int seasonNumber;
    private String favouriteTerm;
    private Date startDateTime;
    private String moreInfoWebsiteLabel;
    private String moreInfoWebsiteURL;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getDstvNowURL() {
        return dstvNowURL;
    }

    public void setDstvNowURL(String dstvNowURL) {
        this.dstvNowURL = dstvNowURL;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getHashTag() {
        return hashTag;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReminderSetID() {
        return reminderSetID;
    }

    public void setReminderSetID(String reminderSetID) {
        this.reminderSetID = reminderSetID;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public RealmList<ShowCategory> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<ShowCategory> categories) {
        this.categories = categories;
    }

    public RealmList<ShowEpisode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(RealmList<ShowEpisode> episodes) {
        this.episodes = episodes;
    }

    public ShowBingeWeekend getBingeWeekend() {
        return bingeWeekend;
    }

    public void setBingeWeekend(ShowBingeWeekend bingeWeekend) {
        this.bingeWeekend = bingeWeekend;
    }

    public ShowFavourite getFavourite() {
        return favourite;
    }

    public void setFavourite(ShowFavourite favourite) {
        this.favourite = favourite;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getFavouriteTerm() {
        return favouriteTerm;
    }

    public void setFavouriteTerm(String favouriteTerm) {
        this.favouriteTerm = favouriteTerm;
    }

    @Override
    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Always null, because a show stores only a start time. Episodes and binge weekends are the
     * models here that store an end time.
     */
    @Override
    public Date getEndDateTime() {
        return null;
    }

    public String getMoreInfoWebsiteLabel() {
        return moreInfoWebsiteLabel;
    }

    public void setMoreInfoWebsiteLabel(String moreInfoWebsiteLabel) {
        this.moreInfoWebsiteLabel = moreInfoWebsiteLabel;
    }

    public String getMoreInfoWebsiteURL() {
        return moreInfoWebsiteURL;
    }

    public void setMoreInfoWebsiteURL(String moreInfoWebsiteURL) {
        this.moreInfoWebsiteURL = moreInfoWebsiteURL;
    }

    //Images
    private String heroPhoneImageURL;
    private String heroTabletPortraitImageURL;
    private String heroTabletLandscapeImageURL;

    private String detailPhoneImageURL;
    private String detailTabletPortraitImageURL;
    private String detailTabletLandscapeImageURL;

    /**
     * ShowEpisode reads these three home card URLs from its owning show instead of storing its
     * own.
     */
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


    /**
     * Not persisted and never assigned; the badge always comes from getBadgeId.
     */
    @Ignore
    private Integer badgeId;

    @Override
    public Integer getBadgeId() {
        // Precedence: an "express-from-the-us" category wins over a binge weekend link. So a show
        // with both gets the express badge.
        Integer badge = null;
        // Returns on the first matching slug, so duplicate express categories make no difference.
        for (ShowCategory category : getCategories()) {
            if (category.getSlug().equals("express-from-the-us")) {
                return R.drawable.express_badge;
            }
        }

        if (getBingeWeekend() != null) {
            return R.drawable.binge_weekend_badge;
        }

        // Still null here, meaning no badge, when there is no express category and no binge
        // weekend.
        return badge;
    }

    @Ignore
    private float badgeAspectRatio;

    @Override
    public float getBadgeAspectRatio() {

        // Mirrors getBadgeId's choice so that badge and ratio stay paired. Express gives 1, binge
        // weekend gives 1.38, and no badge gives 1.
        float ratio = 1f;
        for (ShowCategory category : getCategories()) {
            if (category.getSlug().equals("express-from-the-us")) {
                return ratio;
            }
        }

        if (getBingeWeekend() != null) {
            ratio = 1.38f;
        }

        return ratio;
    }

    @Ignore
    private ShowEpisode nextEpisode;

    /**
     * Returns the episode with the earliest start strictly after the current time, or null if
     * there is none. For example, at 20:00 with episodes at 19:00, 22:00 and 21:00, it returns the
     * 21:00 one.
     */
    public ShowEpisode getNextEpisode() {
        ShowEpisode closestEpisode = null;
        DateTime closestDate = null;

        // Read once, so every episode is compared against the same instant.
        DateTime now = DateTime.now();

        for (ShowEpisode episode : getEpisodes()) {
            // Joda treats a null Date as the current time, so an episode with no start date is
            // skipped here.
            if (episode.getStartDateTime() == null) {
                continue;
            }
            DateTime episodeDate = new DateTime(episode.getStartDateTime());
            // isAfter is strict, so an episode starting at exactly this instant does not count as
            // upcoming.
            if (episodeDate.isAfter(now)) { //In the future
                if (closestDate == null) {
                    closestDate = episodeDate;
                    closestEpisode = episode;
                } else if (episodeDate.isBefore(closestDate)) {
                    closestDate = episodeDate;
                    closestEpisode = episode;
                }
            }
        }

        return closestEpisode;
    }

    @Ignore
    private ShowEpisode lastEpisode;

    /**
     * Returns the episode with the latest start time, whether past or future, or null for an empty
     * list. For episodes at 19:00, 22:00 and 21:00 it returns the 22:00 one, and on ties it keeps
     * the earlier-listed episode.
     */
    public ShowEpisode getLastEpisode() {
        ShowEpisode closestEpisode = null;
        DateTime closestDate = null;

        for (ShowEpisode episode : getEpisodes()) {
            // Unlike getNextEpisode, nothing skips a missing start date, so such an episode is
            // compared as if it started at the current time.
            DateTime episodeDate = new DateTime(episode.getStartDateTime());
            if (closestDate == null) {
                closestDate = episodeDate;
                closestEpisode = episode;
            } else if (episodeDate.isAfter(closestDate)) {
                closestDate = episodeDate;
                closestEpisode = episode;
            }

        }

        return closestEpisode;
    }

    /**
     * Returns the first stored show whose id equals postID, or null when none matches. The caller
     * owns the Realm and its thread.
     */
    public static Show findShowWithID(int postID, Realm realm) {
        return realm.where(Show.class).equalTo("id", postID).findFirst();
    }
}
