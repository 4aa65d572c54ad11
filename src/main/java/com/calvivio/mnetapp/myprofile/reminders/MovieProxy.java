/*
 * Adapts a Movie row to the reminders list as a single airing: it has no multiple episodes, its
 * next episode number is 1, and its episode list is null. cacheValues copies the title, the
 * time-and-channel subtitle, the airing date, the reminder-set ID and the start time out of the
 * Realm object once. The getters read only those copies. modelStillExists queries Realm again by
 * the cached reminder-set ID instead of relying on the held object.
 */
package com.calvivio.mnetapp.myprofile.reminders;

import android.content.Context;
import android.content.Intent;

import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.util.FormattingUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class MovieProxy extends ModelProxy {
    Movie movie;
    /**
     * Keyed by the four constants below. An entry stays missing, and its getter returns null,
     * until cacheValues stores it.
     */
    HashMap<String, String> cache = new HashMap<>();

    static final String REMINDER_SET_ID = "reminderSetId";
    static final String TITLE = "title";
    static final String SUBTITLE = "subtitle";
    static final String DATE = "date";

    private Realm realm;
    private DateTime startDateTime;

    MovieProxy(Context context, Movie movie, Realm realm, IModelProxyDelegate delegate) {
        super(context, delegate);
        this.movie = movie;
        this.realm = realm;
    }

    @Override
    public String getReminderSetID() {
        return cache.get(REMINDER_SET_ID);
    }

    @Override
    public boolean hasMultipleEpisodes() {
        return false;
    }

    @Override
    public int getNextEpisodeNumber() {
        return 1;
    }

    @Override
    public ArrayList<Integer> getEpisodeNumbers() {
        return null;
    }

    @Override
    public boolean modelStillExists() {
        // The list screen turns auto-refresh off, so without this refresh the query would only see
        // data as of the last refresh.
        realm.refresh();
        return realm.where(Movie.class).equalTo("reminderSetID", cache.get(REMINDER_SET_ID)).findFirst() != null;
    }

    @Override
    public String getTitle() {
        return cache.get(TITLE);
    }

    @Override
    public String getSubtitle() {
        return cache.get(SUBTITLE);
    }

    @Override
    public String getDate() {
        return cache.get(DATE);
    }

    @Override
    public DateTime getStartDateTime() {
        return startDateTime;
    }

    @Override
    public void showDetailView() {
        try {
            // The detail screen receives the movie's ID and a marker saying it was opened from
            // reminders.
            Intent intent = new Intent(context, HomeMovieDetailActivity.class);
            intent.putExtra(HomeMovieDetailActivity.PARENT, HomeMovieDetailActivity.PARENT_REMINDERS);
            intent.putExtra(HomeMovieDetailActivity.ID, movie.getId());
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean cacheValues() {
        boolean success = false;

        try {
            // The start time is computed first because both the subtitle and the date are built
            // from it. Any exception skips the remaining puts and leaves success false.
            startDateTime = new DateTime(movie.getStartDateTime());
            cache.put(TITLE, movie.getTitle());
            cache.put(SUBTITLE, FormattingUtils.timeAndChannelString(startDateTime, movie.getChannelName(), movie.getChannelNumber()));
            cache.put(DATE, FormattingUtils.airingDateString(context, startDateTime));
            cache.put(REMINDER_SET_ID, movie.getReminderSetID());
            success = true;
        } catch (Exception e) {
        }

        return success;
    }
}
