/*
 * Shows a detail screen for one movie, read from a Realm database by the intent's id extra.
 * onCreate copies the movie's fields once into a string cache through cacheValues. It then builds
 * a sectioned list adapter, adding only the sections whose cached values are non-empty; the
 * section adapters read their data back through this activity's provider getters. Reminder state
 * is queried live by the cached reminder-set id, and the up-navigation target comes from the
 * PARENT extra. If the movie is missing or caching throws, no adapter and no reminder controller
 * are created.
 */
package com.calvivio.mnetapp.home.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.DetailActivity;
import com.calvivio.mnetapp.detail.adapter.DetailAdapter;
import com.calvivio.mnetapp.detail.adapter.MetaSectionAdapter;
import com.calvivio.mnetapp.detail.adapter.SynopsisSectionAdapter;
import com.calvivio.mnetapp.detail.dataprovider.IMetaSectionDataProvider;
import com.calvivio.mnetapp.detail.dataprovider.ISynopsisSectionDataProvider;
import com.calvivio.mnetapp.home.HomeActivity;
import com.calvivio.mnetapp.home.detail.adapter.DirectorSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.ExcerptSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.HomeMainSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.StarringSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.WebLinkSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IDirectorSectionDataProvider;
import com.calvivio.mnetapp.home.detail.dataprovider.IExcerptSectionDataProvider;
import com.calvivio.mnetapp.home.detail.dataprovider.IHomeMainSectionDataProvider;
import com.calvivio.mnetapp.home.detail.dataprovider.IStarringSectionDataProvider;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.myprofile.reminders.RemindersActivity;
import com.calvivio.mnetapp.reminders.ReminderController;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class HomeMovieDetailActivity extends DetailActivity implements IHomeMainSectionDataProvider, IExcerptSectionDataProvider, ISynopsisSectionDataProvider, IDirectorSectionDataProvider, IStarringSectionDataProvider, IMetaSectionDataProvider, ReminderController.IReminderControllerDataProvider {

    /**
     * Extra key whose int value picks the up-navigation target in getParentActivityIntentImpl; any
     * value without a matching case falls back to the home screen.
     */
    public static final String PARENT = "HomeMovieDetailActivityParent";
    public static final int PARENT_HOME = 0;
    public static final int PARENT_FESTIVAL = 1;
    public static final int PARENT_REMINDERS = 3;

    /**
     * Keys into cache; they only need to be distinct from one another, since the strings are used
     * nowhere but this map.
     */
    private static final String HEADER_IMAGE_URL = "headerImageURL";
    private static final String CONTENT_TITLE = "contentTitle";
    private static final String SUBTITLE = "subtitle";
    private static final String DATE = "date";
    private static final String VIDEO_URL = "videoURL";
    private static final String EXCERPT = "excerpt";
    private static final String PERMALINK = "permalink";

    private static final String SYNOPSIS = "synopsis";
    private static final String DIRECTOR = "directory";
    private static final String ACTORS = "actors";
    private static final String RATING = "rating";
    private static final String GENRE = "genre";
    private static final String YEAR = "year";
    private static final String DURATION = "duration";
    private static final String MORE_INFO_WEBSITE_LABEL = "moreInfoWebsiteLabel";
    private static final String MORE_INFO_WEBSITE_URL = "moreInfoWebsiteURL";
    private static final String REMINDER_SET_ID = "reminderSetID";

    /**
     * Filled by cacheValues and read by every provider getter; a value is null where the movie's
     * getter returned null, and DURATION is absent when the movie has no duration.
     */
    private HashMap<String, String> cache = new HashMap<>();

    private DetailAdapter adapter;

    private ReminderController reminderController;

    /**
     * The dialog opens only while a movie with the cached reminder-set id is still stored, checked
     * freshly on each tap.
     */
    public void onClickReminder(View view) {
        if (modelStillExists()) {
            reminderController.showReminderDialog();
        }
    }

    /**
     * Both up-navigation entry points share one implementation so the toolbar and system paths
     * lead to the same screen.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * Stays 0 until cacheValues succeeds; the base class reads it through getID.
     */
    private int id = 0;

    @Override
    protected int getID() {
        return id;
    }

    /**
     * The refresh brings the Realm to its latest state before querying, and isValid rejects an
     * object that has since been deleted. The lookup uses the reminder-set id, not the movie id.
     */
    @Override
    public boolean modelStillExists() {
        realm.refresh();
        Movie movie = realm.where(Movie.class).equalTo("reminderSetID", cache.get(REMINDER_SET_ID)).findFirst();
        return movie != null && movie.isValid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built as a local and copied to the field only after caching succeeds.
        DetailAdapter adapter = new DetailAdapter(this, this);

        realm.refresh();
        // A missing ID extra becomes 0; if no movie matches, the screen is left without an
        // adapter.
        Movie movie = realm.where(Movie.class).equalTo("id", getIntent().getIntExtra(ID, 0)).findFirst();

        if (movie != null) {

            // Must run before the section checks below, because every getter they call reads the
            // cache.
            boolean success = cacheValues(movie);

            if (success) {

                // This activity serves as both the controller's data provider and the receiver of
                // its reminder callbacks.
                reminderController = new ReminderController(this, getSupportFragmentManager(), cache.get(REMINDER_SET_ID), realm, false, this);

                // Sections are shown in the order they are added, so the main section always comes
                // first.
                adapter.addSection(null, null, R.layout.detail_section_main_home, 1, new HomeMainSectionAdapter(this));

                // Both the label and the URL are needed, since a tap on this row opens the URL and
                // shows the label.
                if (!TextUtils.isEmpty(cache.get(MORE_INFO_WEBSITE_LABEL)) && !TextUtils.isEmpty(cache.get(MORE_INFO_WEBSITE_URL))) {
                    adapter.addSection(null, null, R.layout.detail_section_web_link, 1, new WebLinkSectionAdapter(cache.get(MORE_INFO_WEBSITE_LABEL)));
                }

                if (!TextUtils.isEmpty(getExcerpt())) {
                    adapter.addSection(null, null, R.layout.detail_section_excerpt, 1, new ExcerptSectionAdapter(this));
                }

                if (!TextUtils.isEmpty(getSynopsis())) {
                    adapter.addSection(null, null, R.layout.detail_section_synopsis, 1, new SynopsisSectionAdapter(this));
                }

                if (!TextUtils.isEmpty(getDirector())) {
                    adapter.addSection(null, null, R.layout.detail_section_director, 1, new DirectorSectionAdapter(this));
                }

                if (!TextUtils.isEmpty(getActors())) {
                    adapter.addSection(null, null, R.layout.detail_section_starring, 1, new StarringSectionAdapter(this));
                }

                // The meta section appears when at least one of the four values is non-empty. For
                // example, with only the year set to 1999, the negated all-empty test is true and
                // the section is added.
                if (!(TextUtils.isEmpty(getRating()) && TextUtils.isEmpty(getGenre()) && TextUtils.isEmpty(getYear()) && TextUtils.isEmpty(getDuration()))) {
                    adapter.addSection(null, null, R.layout.detail_section_meta, 1, new MetaSectionAdapter(this));
                }

                // The field is assigned only on success. onReminderChanged dereferences it, so it
                // assumes the cache succeeded; getShareBitmap checks it.
                this.adapter = adapter;
                listView.setAdapter(adapter);

                // The list hands on taps only for enabled rows, and only the web-link row, added
                // when both label and URL are set, is enabled; it opens the cached URL and label.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showWebView(cache.get(MORE_INFO_WEBSITE_URL), cache.get(MORE_INFO_WEBSITE_LABEL), WebViewActivity.MOVIE_DETAIL_ACTIVITY);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when the movie was not found or caching failed, because the controller is only
        // created on success.
        if (reminderController != null) {
            reminderController.close();
        }
    }

    /**
     * A movie is treated as a single item: the next episode is always 1 and there is no episode
     * list.
     */
    @Override
    public int getNextEpisodeNumber() {
        return 1;
    }

    @Override
    public ArrayList<Integer> getEpisodeNumbers() {
        return null;
    }

    /**
     * Redrawing the list lets the main section pick up the new text from getReminderText.
     */
    @Override
    public void onReminderChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReminderEditingCancelled() {

    }

    @Override
    protected boolean canShare() {
        return true;
    }

    @Override
    protected String getShareString() {
        // Produces, for example, "Check out X on <screen title> <subtitle> <date> <permalink> -
        // via M-Net app". A null cached value is concatenated as the text null.
        return "Check out " + getContentTitle() + " on " + getTitle() + " " + getSubtitle() + " " + getDate() + " " + cache.get(PERMALINK) + " - via M-Net app";
    }

    @Override
    protected String getEmailString() {
        return getShareString();
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Returns null until onCreate has installed the adapter.
        return adapter != null ? adapter.getHeaderImageBitmap() : null;
    }

    @Override
    public String getHeaderImageURL() {
        return cache.get(HEADER_IMAGE_URL);
    }

    @Override
    public String getContentTitle() {
        return cache.get(CONTENT_TITLE);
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
    public Integer getBadgeId() {
        return null;
    }

    @Override
    public String getVideoURL() {
        return cache.get(VIDEO_URL);
    }

    @Override
    public String getReminderText() {
        // The label is chosen on each call, so it follows reminders set or removed elsewhere.
        return isReminderSet() ? getResources().getString(R.string.detail_home_edit_reminder) : getResources().getString(R.string.detail_home_set_reminder);
    }

    @Override
    public boolean isReminderSet() {
        // Looks for a Reminder whose id equals the movie's reminder-set id; refreshing first makes
        // a change made since the last query visible.
        realm.refresh();
        return realm.where(Reminder.class).equalTo("id", cache.get(REMINDER_SET_ID)).findFirst() != null;
    }

    @Override
    public boolean canVote() {
        return false;
    }

    @Override
    public String getExcerpt() {
        return cache.get(EXCERPT);
    }

    @Override
    public String getSynopsisTitle() {
        return getResources().getString(R.string.detail_movie_synopsis_title);
    }

    @Override
    public String getSynopsis() {
        return cache.get(SYNOPSIS);
    }

    @Override
    public String getDirector() {
        return cache.get(DIRECTOR);
    }

    @Override
    public String getActors() {
        return cache.get(ACTORS);
    }

    @Override
    public String getRating() {
        return cache.get(RATING);
    }

    @Override
    public String getGenre() {
        return cache.get(GENRE);
    }

    @Override
    public String getYear() {
        return cache.get(YEAR);
    }

    @Override
    public String getDuration() {
        return cache.get(DURATION);
    }

    public void onClickHorizontalListItem(View view) {
        Toast.makeText(this, "Hello World", Toast.LENGTH_SHORT).show();
    }

    private boolean cacheValues(Movie movie) {

        // Clearing first means a repeated call leaves no stale keys, such as a DURATION from an
        // earlier movie that the new one lacks.
        cache.clear();
        boolean success = false;

        // Any exception from a getter or a formatter leaves success false, and the cache may then
        // hold only the values put before the failure.
        try {

            cache.put(HEADER_IMAGE_URL, getHeader(movie));
            cache.put(CONTENT_TITLE, movie.getTitle());
            // The subtitle combines start time, channel name and channel number, while DATE holds
            // the airing date formatted separately from the same start time.
            cache.put(SUBTITLE, FormattingUtils.timeAndChannelString(new DateTime(movie.getStartDateTime()), movie.getChannelName(), movie.getChannelNumber()));
            cache.put(DATE, FormattingUtils.airingDateString(this, new DateTime(movie.getStartDateTime())));
            cache.put(VIDEO_URL, movie.getVideoURL());
            cache.put(EXCERPT, movie.getExcerpt());

            cache.put(SYNOPSIS, movie.getSynopsis());
            cache.put(DIRECTOR, movie.getDirector());
            cache.put(ACTORS, movie.getActors());
            cache.put(RATING, movie.getRating());
            cache.put(GENRE, movie.getGenres());
            cache.put(YEAR, movie.getYear());
            cache.put(MORE_INFO_WEBSITE_LABEL, movie.getMoreInfoWebsiteLabel());
            cache.put(MORE_INFO_WEBSITE_URL, movie.getMoreInfoWebsiteURL());

            // A duration of "120" is stored as "120 min". An empty or null duration stores
            // nothing, so getDuration returns null and counts as empty in the meta-section check.
            if (!TextUtils.isEmpty(movie.getDurationInMinutes())) {
                cache.put(DURATION, movie.getDurationInMinutes().concat(" min"));
            }

            cache.put(PERMALINK, movie.getPermalink());
            cache.put(REMINDER_SET_ID, movie.getReminderSetID());

            // Set only after every put has succeeded, so a failed cache keeps id at 0.
            id = movie.getId();

            success = true;
        } catch (Exception e) {
            // any failure is reported as an unsuccessful cache
        }

        return success;
    }

    /**
     * A phone gets the phone image. A tablet in landscape gets the landscape image, and any other
     * tablet orientation gets the portrait image.
     */
    private String getHeader(Movie movie) {

        String url;

        if (!UIUtils.isTablet(this)) {
            url = movie.getDetailPhoneImageURL();
        } else if (UIUtils.isTabletLandscape(this)) {
            url = movie.getDetailTabletLandscapeImageURL();
        } else {
            url = movie.getDetailTabletPortraitImageURL();
        }

        return url;
    }

    private Intent getParentActivityIntentImpl() {

        // Defaults to PARENT_HOME when the extra was not supplied.
        int desiredParent = getIntent().getIntExtra(PARENT, PARENT_HOME);
        Intent intent;

        switch (desiredParent) {
            case PARENT_FESTIVAL:
                intent = new Intent(this, HomeFestivalDetailActivity.class);
                break;
            case PARENT_REMINDERS:
                intent = new Intent(this, RemindersActivity.class);
                break;
            case PARENT_HOME:
            default:
                intent = new Intent(this, HomeActivity.class);
                break;
        }

        return intent;
    }
}
