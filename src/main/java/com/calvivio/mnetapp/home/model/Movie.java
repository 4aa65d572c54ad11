/*
 * A Realm-persisted movie record holding listing text, schedule dates, channel details, nine image
 * URLs split by screen layout, a list of categories and a link to one festival. Plain getters and
 * setters hold all state, and Realm stores every field not marked @Ignore. The class is passed
 * around as IHomeCard, IStartDateEndDateAndTitleComparable and ParsingHelper.IModelWithImages. Its
 * badge getters return fixed values rather than stored ones. The static finder loads a stored
 * instance by its integer id.
 */
package com.calvivio.mnetapp.home.model;

import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;
import com.calvivio.mnetapp.home.parsing.ParsingHelper;
import com.calvivio.mnetapp.util.IStartDateEndDateAndTitleComparable;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Date;

/**
 * Because the class extends RealmObject, an instance returned from a Realm is managed: its setters
 * must run inside a write transaction, and its getters read the stored row.
 */
public class Movie extends RealmObject implements IHomeCard, IStartDateEndDateAndTitleComparable, ParsingHelper.IModelWithImages {

    private String dstvNowURL;
    private String actors;
    private String excerpt;
    private String title;
    private String director;
    private String synopsis;
    private String channelName;
    private String channelNumber;
    private String websiteURL;
    private String moreInfoWebsiteURL;
    private String moreInfoWebsiteLabel;
    private String hashTag;
    private String rating;
    private String genres;
    private String videoURL;
    private String year;
    /**
     * Year and duration are kept as strings, so any numeric use must parse them and cope with null
     * or non-numeric text.
     */
    private String durationInMinutes;
    private String permalink;
    /**
     * The date setters store whatever Date they are given, including null, and this class does not
     * enforce any ordering between start and end.
     */
    private Date endDateTime;
    private Date startDateTime;
    /**
     * On an unmanaged instance this stays null until setCategories is called, since the field has
     * no initializer.
     */
    private RealmList<MovieCategory> categories;
    /**
     * This is a one-way link: MovieFestival keeps its own movies list, and assigning this field
     * leaves that list as it was.
     */
    private MovieFestival festival;
    /**
     * Nine image URLs follow, three each for hero, detail and home card use, each split into
     * phone, tablet portrait and tablet landscape.
     */
    private String heroPhoneImageURL;
    private String heroTabletPortraitImageURL;
    private String heroTabletLandscapeImageURL;
    private String detailPhoneImageURL;
    private String detailTabletPortraitImageURL;
    private String detailTabletLandscapeImageURL;
    private String homeCardPhoneImageURL;
    private String homeCardTabletPortraitImageURL;
    private String homeCardTabletLandscapeImageURL;
    /**
     * findMovieWithID matches this field through the literal name "id", so renaming the field
     * would silently break that query.
     */
    private int id;
    /**
     * A nullable string written only through setReminderSetID and persisted with the rest of the
     * record.
     */
    private String reminderSetID;

    @Ignore
    private float badgeAspectRatio;
    @Ignore
    private Integer badgeId;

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

    /**
     * The channel getters are interface overrides that return the stored strings, whereas
     * MovieFestival returns null for both.
     */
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

    /**
     * The parameter fkey is stored unchanged, and null clears the stored value.
     */
    public void setReminderSetID(String fkey) {
        this.reminderSetID = fkey;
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

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(String durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    /**
     * Returns the list reference itself, not a copy, so changes made through it change this
     * movie's categories.
     */
    public RealmList<MovieCategory> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<MovieCategory> categories) {
        this.categories = categories;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    /**
     * Returns null when no festival has been assigned.
     */
    public MovieFestival getFestival() {
        return festival;
    }

    /**
     * Only this side of the link is assigned, and the festival's movies list is not touched here.
     */
    public void setFestival(MovieFestival movieFestival) {
        this.festival = movieFestival;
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

    public String getHeroPhoneImageURL() {
        return heroPhoneImageURL;
    }

    /**
     * The image setters are interface overrides, so code holding that interface type can fill each
     * of the nine URLs on either Movie or MovieFestival.
     */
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
     * Always returns 1.0F whatever the instance holds, so every movie reports a badge whose width
     * equals its height.
     */
    @Override
    public float getBadgeAspectRatio() {
        return 1.0F;
    }

    /**
     * Always returns null, so a caller reading this through the interface must not unbox it to
     * int, or it throws a NullPointerException.
     */
    @Override
    public Integer getBadgeId() {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    // Static Methods
    //----------------------------------------------------------------------------------------------

    public static Movie findMovieWithID(int postID, Realm realm) {
        // Queries the given Realm for Movie rows whose id equals postID and returns the first
        // match, or null when none exists. The result is a managed object tied to that Realm
        // instance and its thread, so it becomes unusable once that Realm is closed.
        return realm.where(Movie.class).equalTo("id", postID).findFirst();
    }
}
