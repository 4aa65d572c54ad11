/*
 * A Realm-persisted festival record holding a title, description, date range, integer festivalID,
 * a list of linked Movie records and nine image URLs for hero, detail and home card layouts. It
 * implements the same three interfaces as Movie, so code working through those types can handle
 * festivals and movies alike. Its channel and badge getters return fixed values instead of stored
 * ones. The static finder loads a stored festival by festivalID.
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

public class MovieFestival extends RealmObject implements IHomeCard, IStartDateEndDateAndTitleComparable, ParsingHelper.IModelWithImages {
    private String title;
    private String description;
    private Date startDateTime;
    private Date endDateTime;
    /**
     * findWithID matches this field through the literal name "festivalID", so the query string
     * must change with any rename.
     */
    private int festivalID;
    /**
     * This list is stored apart from each Movie's festival field, so the two sides agree only if
     * both are set.
     */
    private RealmList<Movie> movies;
    private String heroPhoneImageURL;
    private String heroTabletPortraitImageURL;
    private String heroTabletLandscapeImageURL;
    private String detailPhoneImageURL;
    private String detailTabletPortraitImageURL;
    private String detailTabletLandscapeImageURL;
    private String homeCardPhoneImageURL;
    private String homeCardTabletPortraitImageURL;
    private String homeCardTabletLandscapeImageURL;
    @Ignore
    private float badgeAspectRatio;
    @Ignore
    private Integer badgeId;
    @Ignore
    private String channelName;
    @Ignore
    private String channelNumber;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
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

    public int getFestivalID() {
        return festivalID;
    }

    public void setFestivalID(int festivalID) {
        this.festivalID = festivalID;
    }

    /**
     * Returns the list reference itself, not a copy, so additions or removals through it change
     * this festival's movies.
     */
    public RealmList<Movie> getMovies() {
        return movies;
    }

    /**
     * Replaces the whole list reference, and each Movie's festival field is left unchanged.
     */
    public void setMovies(RealmList<Movie> movies) {
        this.movies = movies;
    }

    public String getHeroPhoneImageURL() {
        return heroPhoneImageURL;
    }

    /**
     * The image setters are interface overrides, so the same code that fills a Movie's nine image
     * URLs can fill a festival's.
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
     * Always returns null for a festival, so card code that shows channel details must handle a
     * missing name and number.
     */
    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getChannelNumber() {
        return null;
    }

    /**
     * Always returns 1.0F, matching Movie, so both models report a badge whose width equals its
     * height.
     */
    @Override
    public float getBadgeAspectRatio() {
        return 1.0F;
    }

    /**
     * Always returns null, so a caller must not unbox this to int, or it throws a
     * NullPointerException.
     */
    @Override
    public Integer getBadgeId() {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    // Static Methods
    //----------------------------------------------------------------------------------------------

    public static MovieFestival findWithID(int postID, Realm realm) {
        // Returns the first MovieFestival whose festivalID equals postID, or null when none
        // matches. The result is a managed object bound to the given Realm and its thread, so it
        // is valid only while that Realm stays open.
        return realm.where(MovieFestival.class).equalTo("festivalID", postID).findFirst();
    }
}
