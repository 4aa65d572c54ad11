/*
 * Holds a channel's guide tag, display name, numeric ID, channel number and logo URL as Realm
 * fields reached through plain accessors.
 */
package com.calvivio.mnetapp.tvguide.model;

import io.realm.RealmObject;

/**
 * Realm-persisted TV guide channel, keyed by its guide tag.
 */
public class TVGuideChannel extends RealmObject {
    /**
     * The picker dialog compares this with the stored last-selected channel, and TVGuideEntry
     * carries the same tag to tie programmes to their channel.
     */
    private String guideTag;
    private String name;
    private int channelID;
    /**
     * A String, not an int; the picker sorts on this column.
     */
    private String number;
    private String channelImageURL;

    public String getGuideTag() {
        return guideTag;
    }

    public void setGuideTag(String guideTag) {
        this.guideTag = guideTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChannelImageURL() {
        return channelImageURL;
    }

    public void setChannelImageURL(String channelImageURL) {
        this.channelImageURL = channelImageURL;
    }
}
