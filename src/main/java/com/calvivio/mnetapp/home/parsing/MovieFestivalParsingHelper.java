/*
 * Creates or updates a stored MovieFestival from a parsed property bag, linking it to its movies
 * and taking its date span from them. The Realm constructor fills festivalsToRemove with every
 * stored festival, keyed by its ID as a string. Each successful parse removes its own entry, so
 * after a run the map holds only festivals missing from the input. Movies are looked up through
 * parsingHelper or parsed with movieParsingHelper, which receives the reminder removal map passed
 * in.
 */
package com.calvivio.mnetapp.home.parsing;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieFestival;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.joda.time.DateTime;

public class MovieFestivalParsingHelper {

    /**
     * Stored festivals not yet seen in this run, keyed by getKey(ID); empty when built without a
     * Realm.
     */
    private HashMap<String, RealmObject> festivalsToRemove;

    public MovieFestivalParsingHelper() {
        this.festivalsToRemove = new HashMap<>();
    }

    public MovieFestivalParsingHelper(Realm realm) {
        this.festivalsToRemove = createFestivalsToRemove(realm);
    }

    public static class MovieFestivalPropertyBag {
        public int ID;

        public String title;

        public String body;

        public JsonObject images;

        public Collection<MovieParsingHelper.MoviePropertyBag> movies;
    }

    /**
     * Returns null when the bag or its movie list is null, when no movie could be found or parsed,
     * or when findOrCreateRealmObject yields null; otherwise it returns the stored festival with
     * its movies replaced.
     */
    public MovieFestival parse(MovieFestivalPropertyBag movieFestivalPropertyBag, ParsingHelper parsingHelper, MovieParsingHelper movieParsingHelper, HashMap<String, RealmObject> remindersToRemove) {
        MovieFestival returnFestival = null;

        if (movieFestivalPropertyBag == null)
            return returnFestival;

        if (movieFestivalPropertyBag.movies == null)
            return returnFestival;

        DateTime startDateTime = null;
        DateTime endDateTime = null;

        ArrayList<Movie> movies = new ArrayList<>();

        for (MovieParsingHelper.MoviePropertyBag moviePropertyBag : movieFestivalPropertyBag.movies) {
            if (moviePropertyBag == null) {
                continue;
            }

            Movie movie = parsingHelper.findMovieWithID(moviePropertyBag.ID);

            // A stored movie not yet parsed in this run is still marked for removal: parse it.
            if (movie == null || movieParsingHelper.getMoviesToRemove().containsKey(movie.getReminderSetID()))
                movie = movieParsingHelper.parse(moviePropertyBag, parsingHelper, remindersToRemove);

            if (movie == null)
                continue;

            DateTime localStartDateTime = new DateTime(movie.getStartDateTime());
            DateTime localEndDateTime = new DateTime(movie.getEndDateTime());

            startDateTime = (startDateTime == null || localStartDateTime.isBefore(startDateTime)) ? localStartDateTime : startDateTime;
            // The festival runs from the first movie's start to the last movie's end. For example,
            // two-hour movies at 18:00, 20:00 and 22:00 give a festival from 18:00 to 00:00.
            endDateTime = (endDateTime == null || localEndDateTime.isAfter(endDateTime)) ? localEndDateTime : endDateTime;

            // Cleared now and set again below once the festival object exists, so each kept movie
            // ends up linked to this festival.
            movie.setFestival(null);
            movies.add(movie);
        }

        // Null here means no movie was kept, so no festival is created and none is taken off
        // festivalsToRemove.
        if (startDateTime == null)
            return returnFestival;

        returnFestival = parsingHelper.findOrCreateRealmObject(MovieFestival.class, "festivalID", movieFestivalPropertyBag.ID);

        if (returnFestival == null) {
            return returnFestival;
        }

        // Dropping the entry keeps this festival from being counted among those absent from the
        // input.
        festivalsToRemove.remove(getKey(movieFestivalPropertyBag.ID));

        returnFestival.setFestivalID(movieFestivalPropertyBag.ID);

        returnFestival.setStartDateTime(startDateTime.toDate());
        returnFestival.setEndDateTime(endDateTime.toDate());

        // Movies linked before but missing from this bag lose their back-link before the list is
        // rebuilt.
        for (Movie movie : returnFestival.getMovies()) {
            movie.setFestival(null);
        }
        returnFestival.getMovies().clear();

        for (Movie movie : movies) {
            movie.setFestival(returnFestival);
            returnFestival.getMovies().add(movie);
        }

        // A null or empty title or body leaves the stored text unchanged.
        if (!TextUtils.isEmpty(movieFestivalPropertyBag.title))
            returnFestival.setTitle(movieFestivalPropertyBag.title);

        if (!TextUtils.isEmpty(movieFestivalPropertyBag.body))
            returnFestival.setDescription(movieFestivalPropertyBag.body);

        // The same image object feeds both the detail images and the home-card images.
        if (movieFestivalPropertyBag.images != null) {
            parsingHelper.setDetailImages(movieFestivalPropertyBag.images, returnFestival);
            parsingHelper.setHomeCardImages(movieFestivalPropertyBag.images, returnFestival);
        }

        return returnFestival;
    }

    public HashMap<String, RealmObject> getFestivalsToRemove() {
        return festivalsToRemove;
    }

    private HashMap<String, RealmObject> createFestivalsToRemove(Realm realm) {
        HashMap<String, RealmObject> retVal = new HashMap<>();

        RealmResults<MovieFestival> festivals = realm.where(MovieFestival.class).findAll();
        for (MovieFestival festival : festivals) {
            retVal.put(getKey(festival.getFestivalID()), festival);
        }

        return retVal;
    }

    /**
     * For example, festival ID 7 gives the key "7"; seeding and removal both use this form.
     */
    private String getKey(int festivalID) {
        return Integer.toString(festivalID);
    }
}
