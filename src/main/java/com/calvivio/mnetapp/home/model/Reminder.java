package com.calvivio.mnetapp.home.model;

import io.realm.RealmObject;

/**
 * Realm-persisted reminder for one episode (movies use episode 1) of the show or movie whose
 * reminderSetID is its id, set minutesBefore its start. Several rows can share an id.
 */
public class Reminder extends RealmObject {
    private String id;
    private int episodeNumber;
    /**
     * id, episode and minutes together form this reminder's push channel, as in
     * "reminder-42-3-15".
     */
    private int minutesBefore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public int getMinutesBefore() {
        return minutesBefore;
    }

    public void setMinutesBefore(int minutesBefore) {
        this.minutesBefore = minutesBefore;
    }
}
