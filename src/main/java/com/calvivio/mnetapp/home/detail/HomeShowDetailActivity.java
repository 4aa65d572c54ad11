/*
 * Shows the detail screen for one episode of a TV show, read from Realm by the show ID and episode
 * number in the launching intent. setupAdapter looks up the episode, and cacheValues copies the
 * fields it needs into a string map. It then builds list sections only for data that is present,
 * and the data-provider getters serve those sections from that map. Reminder and favourite state
 * are read live from Realm after a refresh. A parsing-completed event for the same show either
 * continues loading or shows an error HUD, and Up navigation picks its target from the PARENT
 * extra.
 */
package com.calvivio.mnetapp.home.detail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.detail.adapter.DetailAdapter;
import com.calvivio.mnetapp.detail.adapter.MetaSectionAdapter;
import com.calvivio.mnetapp.detail.adapter.SynopsisSectionAdapter;
import com.calvivio.mnetapp.detail.dataprovider.IMetaSectionDataProvider;
import com.calvivio.mnetapp.detail.dataprovider.ISynopsisSectionDataProvider;
import com.calvivio.mnetapp.home.HomeActivity;
import com.calvivio.mnetapp.home.LoadingDetailActivity;
import com.calvivio.mnetapp.home.detail.adapter.ExcerptSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.HomeMainSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.MediaCategorySectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.NextEpisodeSectionAdapter;
import com.calvivio.mnetapp.home.detail.adapter.WebLinkSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IExcerptSectionDataProvider;
import com.calvivio.mnetapp.home.detail.dataprovider.IHomeMainSectionDataProvider;
import com.calvivio.mnetapp.home.detail.dataprovider.INextEpisodeSectionDataProvider;
import com.calvivio.mnetapp.home.model.DetailMediaCollection;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.home.model.ShowFavouriteHelper;
import com.calvivio.mnetapp.home.parsing.ShowParsingCompletedEvent;
import com.calvivio.mnetapp.myprofile.MyProfileActivity;
import com.calvivio.mnetapp.myprofile.reminders.RemindersActivity;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.reminders.ReminderController;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.UIUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class HomeShowDetailActivity extends LoadingDetailActivity implements
        IHomeMainSectionDataProvider,
        IExcerptSectionDataProvider,
        INextEpisodeSectionDataProvider,
        ISynopsisSectionDataProvider,
        IMetaSectionDataProvider,
        ReminderController.IReminderControllerDataProvider {
    /**
     * Intent extra key whose value is one of the PARENT_* constants; getParentActivityIntentImpl
     * uses it to choose the Up target, and a missing or unknown value goes to HomeActivity.
     */
    public static final String PARENT = "HomeShowDetailActivityParent";
    public static final int PARENT_HOME = 0;
    public static final int PARENT_BINGE_WEEKEND = 1;
    public static final int PARENT_MY_PROFILE = 2;
    public static final int PARENT_REMINDERS = 3;
    /**
     * Intent extra key that, together with the ID extra, selects the episode in setupAdapter; a
     * missing value reads as 0.
     */
    public static final String EPISODE_NUMBER = "EpisodeNumber";
    /**
     * The constants from here down are keys into the cache map, not intent extras.
     */
    private static final String HEADER_IMAGE_URL = "headerImageURL";
    private static final String VIDEO_URL = "videoURL";
    private static final String PERMALINK = "permalink";
    private static final String GENRE = "genre";
    private static final String RATING = "rating";
    private static final String SYNOPSIS = "synopsis";
    private static final String EXCERPT = "excerpt";
    private static final String NEXT_EPISODE_TITLE = "nextEpisodeTitle";
    private static final String NEXT_EPISODE_BODY = "nextEpisodeBody";
    private static final String CONTENT_TITLE = "contentTitle";
    private static final String SUBTITLE = "subtitle";
    private static final String DATE = "date";
    private static final String FAVOURITE_TERM = "favouriteTerm";
    private static final String REMINDER_SET_ID = "reminderSetID";
    private static final String MORE_INFO_WEBSITE_LABEL = "moreInfoWebsiteLabel";
    private static final String MORE_INFO_WEBSITE_URL = "moreInfoWebsiteURL";
    private static final String SEASON_NUMBER = "seasonNumber";
    private DetailAdapter adapter;

    /**
     * Indexed by the row position carried in a media-category click event, so it must line up with
     * the rows of that section.
     */
    private ArrayList<DetailMediaCollection> collections;
    /**
     * Holds strings copied from the Realm show and episode by cacheValues; the getters read only
     * from here, so they return null for any key not yet cached.
     */
    private HashMap<String, String> cache = new HashMap<>();
    private ReminderController reminderController;
    /**
     * Stays -1 until cacheValues succeeds; haveData treats -1 as no data.
     */
    private int id = -1;
    /**
     * Used with the cached reminder set ID to find the episode again in modelStillExists and to
     * preselect it for the reminder controller.
     */
    private int episodeNumber = 0;
    /**
     * Stays null until a successful cacheValues, and may still be null if the show has no badge.
     */
    private Integer badgeId = null;

    /**
     * The dialog opens only if the episode is still in Realm, so a tap on a row whose data has
     * since been deleted does nothing.
     */
    public void onClickReminder(View v) {
        if (modelStillExists()) {
            reminderController.showReminderDialog();
        }
    }

    public void onClickVote(View v) {
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * The event position is used directly as an index into collections; only type 0 passes a
     * specific loading message, and every other type launches with the title alone.
     */
    public void onEvent(MediaCategorySectionAdapter.MediaCategoryItemClickedEvent event) {
        DetailMediaCollection collection = collections.get(event.getPosition());
        Intent intent = new Intent(this, MediaCollectionDetailActivity.class);
        intent.putExtra(MediaCollectionDetailActivity.TITLE, collection.getTitle());

        switch (collection.getType()) {
            case 0:
                intent.putExtra(MediaCollectionDetailActivity.LOADING_TEXT_RESOURCE_ID, R.string.hud_detail_collection_videos_loading_message);
                break;
            default:
                break;
        }
        this.startActivity(intent);
    }

    public void onEvent(ShowParsingCompletedEvent event) {
        // Events for other shows are ignored; the intent ID defaults to 0 if absent. On failure,
        // being online means the server side failed (network error HUD); being offline gets the
        // connection error HUD.
        if (event.getShowID() == getIntent().getIntExtra(ID, 0)) {
            switch (event.getResult()) {
                case Success: {
                    onParsingSuccessful();
                    break;
                }
                default:
                    if (NetworkCenter.isOnline(this)) {
                        showNetworkErrorHUD();
                    } else {
                        showConnectionErrorHUD();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean modelStillExists() {
        realm.refresh();
        // Matches on the show's reminder set ID rather than the show ID, plus the episode number;
        // isValid also rejects an object that was deleted after it was fetched.
        ShowEpisode episode = realm.where(ShowEpisode.class).equalTo("show.reminderSetID", cache.get(REMINDER_SET_ID)).equalTo("episodeNumber", episodeNumber).findFirst(); // only the one object returned / null
        return (episode != null && episode.isValid());
    }

    @Override
    public int getNextEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public ArrayList<Integer> getEpisodeNumbers() {
        ArrayList<Integer> episodeNumbers = new ArrayList<>();
        // Any Realm failure is swallowed, and the numbers gathered before it are returned,
        // possibly an empty list.
        try {
            realm.refresh();
            // Because the comparison is >=, an episode starting exactly five minutes from now is
            // offered, but one starting in four minutes is not.
            DateTime date = DateTime.now().plusMinutes(5); // only episodes starting at least five minutes from now
            RealmResults<ShowEpisode> episodes = realm.where(ShowEpisode.class).equalTo("show.reminderSetID", cache.get(REMINDER_SET_ID)).greaterThanOrEqualTo("startDateTime", date.toDate()).findAll();
            for (ShowEpisode episode : episodes) {
                episodeNumbers.add(episode.getEpisodeNumber());
            }
        } catch (Exception e) {
            // return whatever we have
        }
        return episodeNumbers;
    }

    @Override
    public void onReminderChanged() {
        // The reminder label depends on isReminderSet, so the rows are redrawn to pick up the new
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReminderEditingCancelled() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller exists only if setupAdapter found the episode and cached it successfully.
        if (reminderController != null) {
            reminderController.close();
        }
    }

    @Override
    protected boolean canShare() {
        return true;
    }

    @Override
    protected String getShareString() {
        // Built by string concatenation, so any value that was never cached appears as the text
        // "null"; getTitle is the activity's own title.
        return "Check out " + getContentTitle() + " on " + getTitle() + " " + getSubtitle() + " " + getDate() + " " + cache.get(PERMALINK) + " - via M-Net app";
    }

    @Override
    protected String getEmailString() {
        return getShareString();
    }

    @Override
    protected Bitmap getShareBitmap() {
        // Returns null until setupAdapter has installed an adapter.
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
        return badgeId;
    }

    @Override
    public String getVideoURL() {
        return cache.get(VIDEO_URL);
    }

    @Override
    public String getReminderText() {
        // Switches between the edit and set labels on each call, because isReminderSet queries
        // Realm afresh.
        return isReminderSet() ? getResources().getString(R.string.detail_home_edit_reminder) : getResources().getString(R.string.detail_home_set_reminder);
    }

    @Override
    public boolean canVote() {
        return false;
    }

    @Override
    public boolean isReminderSet() {
        realm.refresh();
        // A reminder counts as set when a Reminder row exists whose id equals the show's reminder
        // set ID.
        return realm.where(Reminder.class).equalTo("id", cache.get(REMINDER_SET_ID)).findFirst() == null ? false : true;
    }

    @Override
    public String getExcerpt() {
        return cache.get(EXCERPT);
    }

    @Override
    public String getNextEpisodeTitle() {
        return cache.get(NEXT_EPISODE_TITLE);
    }

    @Override
    public String getNextEpisodeBody() {
        return cache.get(NEXT_EPISODE_BODY);
    }

    @Override
    public String getSynopsisTitle() {
        return this.getResources().getString(R.string.detail_movie_synopsis_title);
    }

    @Override
    public String getSynopsis() {
        return cache.get(SYNOPSIS);
    }

    @Override
    public String getRating() {
        return cache.get(RATING);
    }

    @Override
    public String getGenre() {
        return cache.get(GENRE);
    }

    /**
     * Shows supply no year or duration, so these two stay null while rating and genre come from
     * the cache.
     */
    @Override
    public String getYear() {
        return null;
    }

    @Override
    public String getDuration() {
        return null;
    }

    @Override
    protected boolean canFavourite() {
        return true;
    }

    @Override
    protected int getID() {
        return id;
    }

    @Override
    protected void showLoadingHUD() {
        showHUD(R.layout.hud_detail_loading_content);
        TextView text = (TextView) getHUD().findViewById(R.id.hud_loading_text);
        text.setText(getResources().getString(R.string.hud_home_detail_show_loading_message));
    }

    @Override
    protected void showConnectionErrorHUD() {
        showHUD(R.layout.hud_detail_connection_error_content);
    }

    @Override
    protected void showNetworkErrorHUD() {
        showHUD(R.layout.hud_detail_network_error_content);
    }

    @Override
    protected void onLoadContent() {
        // Content comes from Realm, which is already filled, so loading completes at once without
        // a network request.
        onDownloadCompleted(); // don't wait for API
    }

    @Override
    protected boolean haveData() {
        // True only after cacheValues has finished without an exception, since that is the only
        // place id is assigned.
        return getID() != -1;
    }

    @Override
    protected void toggleFavourite() {
        // The state is read before it is toggled, so the analytics call logs the new state
        // (!isFavourite) together with the show title and season.
        boolean isFavourite = this.isFavourite();
        realm.refresh();
        ServiceLocator.getAnalyticsController().logFavouriteEvent(!isFavourite, cache.get(CONTENT_TITLE), cache.get(SEASON_NUMBER));
        if (isFavourite) {
            ShowFavouriteHelper.removeFavourite(cache.get(FAVOURITE_TERM), realm);
        } else {
            ShowFavouriteHelper.setFavourite(cache.get(FAVOURITE_TERM), cache.get(CONTENT_TITLE), realm);
        }
        // After the Realm change, the one-time information dialog may appear, the subscription
        // change is flagged in preferences, and a sync of notification subscriptions is started.
        showOnceOffFavouritesInformation();
        Preferences.setNotificationSubscriptionsChanged(this);
        NetworkCenter.getInstance(this).syncNotificationSubscriptions();
    }

    @Override
    protected boolean isFavourite() {
        // Guards against realm being null; in that case the show reports as not a favourite.
        if (realm != null) {
            realm.refresh();
            String favouriteTerm = cache.get(FAVOURITE_TERM);
            return favouriteTerm != null ? ShowFavouriteHelper.isFavourite(favouriteTerm, realm) : false;
        } else {
            return false;
        }
    }

    protected void showOnceOffFavouritesInformation() {
        // a once-off "favourites" notification information dialog fragment
        boolean hasShownFavouritesInformation = Preferences.get(this).getBoolean(Preferences.ShowDetailHasShownFavouritesInformation, false);
        // The flag is written right after the dialog is shown, so the dialog appears at most once
        // per install unless preferences are cleared.
        if (!hasShownFavouritesInformation) {
            FavouriteInformationDialogFragment favouriteInformationDialogFragment = new FavouriteInformationDialogFragment();
            favouriteInformationDialogFragment.show(getSupportFragmentManager(), "FavouriteInformationDialogFragment");
            SharedPreferences.Editor editor = Preferences.get(this).edit();
            editor.putBoolean(Preferences.ShowDetailHasShownFavouritesInformation, true);
            editor.apply();
        }
    }

    @Override
    protected void setupAdapter() {
        // Built in a local and assigned to the field only after all sections are added; if the
        // episode is missing or caching fails, the list gets no adapter and the field keeps its
        // earlier value.
        DetailAdapter adapter = new DetailAdapter(this, this);

        realm.refresh();
        // Both extras default to 0 if absent, and findFirst returns null when no episode matches.
        ShowEpisode episode = realm.where(ShowEpisode.class).
                equalTo("show.id", getIntent().getIntExtra(ID, 0)).
                equalTo("episodeNumber", getIntent().getIntExtra(EPISODE_NUMBER, 0)).
                findFirst(); //only one object returned / null
        if (episode != null) {
            Show show = episode.getShow();
            // cacheValues must run first, because the reminder controller and every section
            // condition below read from the cache.
            if (show != null && cacheValues(episode, show)) {
                reminderController = new ReminderController(this, getSupportFragmentManager(), cache.get(REMINDER_SET_ID), realm, true, this);

                // The main section is always added; each later section is added only if its data
                // is non-empty, and the call order fixes the row order.
                adapter.addSection(null, null, R.layout.detail_section_main_home, 1, new HomeMainSectionAdapter(this));
                // Needs both a label and a URL, because the click handler below opens that URL
                // with that label.
                if (!TextUtils.isEmpty(cache.get(MORE_INFO_WEBSITE_LABEL)) && !TextUtils.isEmpty(cache.get(MORE_INFO_WEBSITE_URL))) {
                    adapter.addSection(null, null, R.layout.detail_section_web_link, 1, new WebLinkSectionAdapter(cache.get(MORE_INFO_WEBSITE_LABEL)));
                }
                if (!TextUtils.isEmpty(getExcerpt())) {
                    adapter.addSection(null, null, R.layout.detail_section_excerpt, 1, new ExcerptSectionAdapter(this));
                }
                if (!TextUtils.isEmpty(getNextEpisodeTitle())) {
                    adapter.addSection(null, null, R.layout.detail_section_next_episode, 1, new NextEpisodeSectionAdapter(this));
                }
                if (!TextUtils.isEmpty(getSynopsis())) {
                    adapter.addSection(null, null, R.layout.detail_section_synopsis, 1, new SynopsisSectionAdapter(this));
                }
                // Added when at least one of rating or genre is present.
                if (!TextUtils.isEmpty(getRating()) || !TextUtils.isEmpty(getGenre())) {
                    adapter.addSection(null, null, R.layout.detail_section_meta, 1, new MetaSectionAdapter(this));
                }

                this.adapter = adapter;
                listView.setAdapter(adapter);

                // The list hands on taps only for enabled rows, and only the web-link row is
                // enabled: it opens the more-info web page.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showWebView(cache.get(MORE_INFO_WEBSITE_URL), cache.get(MORE_INFO_WEBSITE_LABEL), WebViewActivity.SHOW_DETAIL_ACTIVITY);
                    }
                });
            }
        }
    }

    private boolean cacheValues(ShowEpisode episode, Show show) {
        // Cleared first so no value from an earlier episode lingers; if a later call throws, the
        // entries put before the exception stay in the map.
        cache.clear();
        boolean didCache = false;
        try {
            cache.put(HEADER_IMAGE_URL, getHeader(show));

            cache.put(CONTENT_TITLE, show.getTitle());
            cache.put(SUBTITLE, FormattingUtils.timeAndChannelString(new DateTime(episode.getStartDateTime()), show.getChannelName(), show.getChannelNumber()));
            cache.put(DATE, FormattingUtils.airingDateString(this, new DateTime(episode.getStartDateTime())));
            cache.put(VIDEO_URL, show.getVideoURL());

            cache.put(EXCERPT, show.getExcerpt());
            cache.put(SYNOPSIS, show.getSynopsis());
            cache.put(RATING, show.getRating());
            cache.put(GENRE, show.getGenres());
            cache.put(PERMALINK, show.getPermalink());

            cache.put(FAVOURITE_TERM, show.getFavouriteTerm());
            cache.put(REMINDER_SET_ID, show.getReminderSetID());

            cache.put(MORE_INFO_WEBSITE_LABEL, show.getMoreInfoWebsiteLabel());
            cache.put(MORE_INFO_WEBSITE_URL, show.getMoreInfoWebsiteURL());

            // Season 3, episode 7 with the title "Reunion" gives "S3E7: Reunion"; with an empty
            // title it gives just "S3E7".
            String nextEpisodeTitle = "S" + show.getSeasonNumber() + "E" + episode.getEpisodeNumber();
            if (!TextUtils.isEmpty(episode.getEpisodeTitle())) {
                nextEpisodeTitle += ": " + episode.getEpisodeTitle();
            }

            cache.put(NEXT_EPISODE_TITLE, nextEpisodeTitle);
            cache.put(NEXT_EPISODE_BODY, episode.getSynopsis());

            cache.put(SEASON_NUMBER, String.valueOf(show.getSeasonNumber()));

            // These fields are set only after every put has succeeded, so on an exception they
            // keep their old values and the method returns false.
            id = show.getId();
            episodeNumber = episode.getEpisodeNumber();
            badgeId = show.getBadgeId();
            didCache = true;
        } catch (Exception e) {
            // fail silently
        }
        return didCache;
    }

    private String getHeader(Show show) {
        // Phones get the phone image; tablets get the landscape or portrait image according to
        // their orientation at the time of the call.
        return !UIUtils.isTablet(this) ? show.getDetailPhoneImageURL() : UIUtils.isTabletLandscape(this) ? show.getDetailTabletLandscapeImageURL() : show.getDetailTabletPortraitImageURL();
    }

    private void showHUD(int contentResourceID) {
        // The HUD frame is inflated without being attached (false) so its message container can be
        // filled first. The content is then inflated straight into that container (true), and the
        // whole HUD is appended to the end of the root layout.
        LinearLayout root = (LinearLayout) findViewById(R.id.detail_root);
        setHUD(getLayoutInflater().inflate(R.layout.hud_detail, root, false));

        getLayoutInflater().inflate(contentResourceID, (ViewGroup) getHUD().findViewById(R.id.hud_detail_message), true);

        root.addView(getHUD());
    }

    private void onParsingSuccessful() {
        onDownloadCompleted();
    }

    private Intent getParentActivityIntentImpl() {
        Intent intent;
        // The default matches the PARENT_HOME case, so an activity started without the extra
        // navigates up to HomeActivity.
        switch (getIntent().getIntExtra(PARENT, PARENT_HOME)) {
            case PARENT_HOME:
                intent = new Intent(this, HomeActivity.class);
                break;
            case PARENT_BINGE_WEEKEND:
                intent = new Intent(this, HomeBingeWeekendDetailActivity.class);
                break;
            case PARENT_MY_PROFILE:
                intent = new Intent(this, MyProfileActivity.class);
                break;
            case PARENT_REMINDERS:
                intent = new Intent(this, RemindersActivity.class);
                break;
            default:
                intent = new Intent(this, HomeActivity.class);
                break;
        }
        return intent;
    }
}
