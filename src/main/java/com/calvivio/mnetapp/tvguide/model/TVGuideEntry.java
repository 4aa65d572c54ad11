/*
 * Holds one programme's listing: title, synopsis, start and end times, rating, genre, series flag,
 * image URL and year, plus its eventID and the guideTag of its channel. Each field is a private
 * Realm column read and written through a plain getter and setter. Title, start and end are also
 * exposed through IStartDateEndDateAndTitleComparable.
 */
package com.calvivio.mnetapp.tvguide.model;

import com.calvivio.mnetapp.util.IStartDateEndDateAndTitleComparable;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-persisted programme of a TV guide channel (guideTag), identified by its eventID.
 */
public class TVGuideEntry extends RealmObject implements IStartDateEndDateAndTitleComparable {
    private String title;
    private String synopsis;
    /**
     * A full date and time; the end is kept separately rather than as a duration.
     */
    private Date startDateTime;
    private Date endDateTime;
    private String rating;
    private String eventID;
    /**
     * A plain string rather than a Realm link, so finding the channel takes a query on
     * TVGuideChannel.guideTag.
     */
    private String guideTag;
    private String genre;
    /**
     * Defaults to false when never set.
     */
    private boolean series;
    private String imageURL;
    /**
     * Kept as text, like rating and eventID.
     */
    private String year;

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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getGuideTag() {
        return guideTag;
    }

    public void setGuideTag(String guideTag) {
        this.guideTag = guideTag;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public boolean isSeries() {
        return series;
    }

    public void setSeries(boolean series) {
        this.series = series;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
