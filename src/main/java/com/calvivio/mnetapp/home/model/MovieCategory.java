package com.calvivio.mnetapp.home.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-persisted category of movies, found by slug; the home pages query movies through "categories.slug".
 */
public class MovieCategory extends RealmObject {
    private String slug;
    private String name;
    /**
     * The movies list is emptied together with this category when Migration drops the downloaded
     * tables.
     */
    private RealmList<Movie> movies;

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

    public RealmList<Movie> getMovies() {
        return movies;
    }

    public void setMovies(RealmList<Movie> movies) {
        this.movies = movies;
    }
}
