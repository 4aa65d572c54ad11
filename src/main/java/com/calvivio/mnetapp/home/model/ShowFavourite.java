/*
 * Stores one favourited show as a Realm record with a display name, a favourite term used as its
 * lookup key, and a list of shows. ShowFavouriteHelper sets only the term and the name.
 */
package com.calvivio.mnetapp.home.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ShowFavourite extends RealmObject {
    private String name;
    private String favouriteTerm;
    private RealmList<Show> shows;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFavouriteTerm() {
        return favouriteTerm;
    }

    public void setFavouriteTerm(String favouriteTerm) {
        this.favouriteTerm = favouriteTerm;
    }

    public RealmList<Show> getShows() {
        return shows;
    }

    public void setShows(RealmList<Show> shows) {
        this.shows = shows;
    }
}
