/*
 * Realm record that stores, under a day id string, the time that day's guide entries were last
 * downloaded. The controller compares it with the current time to skip reloads, and deletes all
 * such records when the country changes.
 */
package com.calvivio.mnetapp.tvguide.model;

import io.realm.RealmObject;

import java.util.Date;

public class TVGuideDate extends RealmObject {
    //region Variables

    private String  id;
    private Date    lastDownloadDate;

    //endregion

    //region Setters and Getters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getLastDownloadDate() {
        return lastDownloadDate;
    }

    public void setLastDownloadDate(Date lastDownloadDate) {
        this.lastDownloadDate = lastDownloadDate;
    }

    // endregion
}
