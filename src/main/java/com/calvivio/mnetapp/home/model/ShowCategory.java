package com.calvivio.mnetapp.home.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-persisted category of shows, found by slug; the home pages query shows through "categories.slug".
 */
public class ShowCategory extends RealmObject {
    private String slug;
    private String name;
    /**
     * The shows list is emptied together with this category when Migration drops the downloaded
     * tables.
     */
    private RealmList<Show> shows;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Show> getShows() {
        return shows;
    }

    public void setShows(RealmList<Show> shows) {
        this.shows = shows;
    }
}
