/*
 * Adapts one upcoming ShowEpisode to the reminders list. The title and channel come from its
 * parent Show, and the start time comes from the episode. cacheValues copies these, along with the
 * show's reminder-set ID and the episode number. Later getters and Realm queries use those copies.
 * Unlike MovieProxy, it reports multiple episodes: the cached episode number is the next one, and
 * the episode list holds the show's episodes starting at least five minutes from now.
 */
package com.calvivio.mnetapp.myprofile.reminders;

import android.content.Context;
import android.content.Intent;

import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.FormattingUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class ShowEpisodeProxy extends ModelProxy {
    ShowEpisode episode;
    /**
     * Stays 0 until cacheValues reaches its last step.
     */
    private int episodeNumber = 0;
    HashMap<String, String> cache = new HashMap<>();

    static final String REMINDER_SET_ID = "reminderSetId";
    static final String TITLE = "title";
    static final String SUBTITLE = "subtitle";
    static final String DATE = "date";

    private Realm realm;

    private DateTime startDateTime;

    ShowEpisodeProxy(Context context, ShowEpisode episode, Realm realm, IModelProxyDelegate delegate) {
        super(context, delegate);
        this.episode = episode;
        this.realm = realm;
    }

    @Override
    public String getReminderSetID() {
        return cache.get(REMINDER_SET_ID);
    }

    @Override
    public boolean hasMultipleEpisodes() {
        return true;
    }

    @Override
    public boolean modelStillExists() {
        // Refreshes first because auto-refresh is off on the shared Realm.
        realm.refresh();
        // Matches on the show's reminder set and the cached episode number, with no date filter.
        return realm.where(ShowEpisode.class).equalTo("show.reminderSetID", cache.get(REMINDER_SET_ID)).equalTo("episodeNumber", episodeNumber).findFirst() != null;
    }

    @Override
    public int getNextEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public ArrayList<Integer> getEpisodeNumbers() {
        // Any failure is caught, so the result is an empty list, never null.
        ArrayList<Integer> episodeNumbers = new ArrayList<>();
        try {
            realm.refresh();
            // At 20:00, an episode at 20:04 is left out and one at 20:05 is included.
            DateTime fiveMinsFromNow = DateTime.now().plusMinutes(5);
            RealmResults<ShowEpisode> episodes = realm.where(ShowEpisode.class)
                    .equalTo("show.reminderSetID", cache.get(REMINDER_SET_ID))
                    .greaterThanOrEqualTo("startDateTime", fiveMinsFromNow.toDate())
                    .findAll();

            for (ShowEpisode episode : episodes) {
                episodeNumbers.add(episode.getEpisodeNumber());
            }
        } catch (Exception e) {

        }
        return episodeNumbers;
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
    public void showDetailView() {
        try {
            Intent intent = new Intent(context, HomeShowDetailActivity.class);
            intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_REMINDERS);
            // Passes both the show's ID and the episode number, so the detail screen receives the
            // specific episode.
            intent.putExtra(HomeShowDetailActivity.ID, episode.getShow().getId());
            intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, episode.getEpisodeNumber());
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public DateTime getStartDateTime() {
        return startDateTime;
    }

    @Override
    public boolean cacheValues() {
        boolean success = false;

        try {
            // If the show is missing, the exception is thrown inside the try and cacheValues
            // returns false.
            Show show = episode.getShow();
            startDateTime = new DateTime(episode.getStartDateTime());
            cache.put(TITLE, show.getTitle());
            cache.put(SUBTITLE, FormattingUtils.timeAndChannelString(startDateTime, show.getChannelName(), show.getChannelNumber()));
            cache.put(DATE, FormattingUtils.airingDateString(context, startDateTime));
            cache.put(REMINDER_SET_ID, show.getReminderSetID());
            // Set last, so a failure at any earlier step leaves it at 0.
            episodeNumber = episode.getEpisodeNumber();

            success = true;
        } catch (Exception e) {
        }

        return success;
    }
}
