/*
 * Shows the user's upcoming reminders in a list and rebuilds it from Realm on every resume. Each
 * Reminder becomes a MovieProxy if a movie airing now or later matches it. Otherwise its matching
 * upcoming show episode is collected, and only the earliest one per show becomes a
 * ShowEpisodeProxy. The proxies are sorted by start time. A long press opens a ReminderController.
 * The reminder-set ID being edited survives instance-state saves so that a rebuilt list can attach
 * a controller to the matching proxy again.
 */
package com.calvivio.mnetapp.myprofile.reminders;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.myprofile.reminders.adapter.RemindersAdapter;
import com.calvivio.mnetapp.reminders.ReminderController;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.UIUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTimeComparator;

public class RemindersActivity extends AppCompatActivity implements ModelProxy.IModelProxyDelegate {

    private ListView listView;
    private View messageView;
    private Realm realm;
    private RemindersAdapter adapter;

    /**
     * Set on long press and cleared by either proxy callback. Used by setEditingReminderController
     * to pick the proxy that gets a controller after a rebuild.
     */
    private String editingReminderSetID;
    private static final String EDITING_REMINDER_SET_ID = "EditingReminderSetID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only non-tablets are locked to portrait. This is done before super.onCreate.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);

        listView = (ListView) findViewById(R.id.reminders_listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter may return null for a position, so the proxy is checked before use.
                ModelProxy proxy = (ModelProxy) adapter.getItem(position);
                if (proxy != null) {
                    proxy.showDetailView();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ModelProxy proxy = (ModelProxy) adapter.getItem(position);

                // Skips opening the dialog when the row has disappeared from Realm since the list
                // was built.
                if (proxy != null && proxy.modelStillExists()) {
                    ReminderController reminderController = new ReminderController(view.getContext(),
                            getSupportFragmentManager(),
                            proxy.getReminderSetID(), realm, proxy.hasMultipleEpisodes(), proxy);
                    reminderController.showReminderDialog();
                    // setReminderController closes any controller this proxy already held.
                    proxy.setReminderController(reminderController);
                    // Remembered so onSaveInstanceState can keep it and a later rebuild can find
                    // the proxy again.
                    editingReminderSetID = proxy.getReminderSetID();
                }

                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });

        // Starts empty. The first updateData call in onResume fills it.
        adapter = new RemindersAdapter(this, new ArrayList<ModelProxy>());
        listView.setAdapter(adapter);

        realm = Database.getInstance(this);
        // With auto-refresh off, the Realm only sees new data at explicit refresh calls: here in
        // onResume, and in the proxies' queries.
        realm.setAutoRefresh(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        realm.refresh();
        updateData();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (editingReminderSetID != null) {
            state.putString(EDITING_REMINDER_SET_ID, editingReminderSetID);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle state) {
        super.onRestoreInstanceState(state);
        // Stays null when no edit was in progress at save time.
        editingReminderSetID = state.getString(EDITING_REMINDER_SET_ID, null);
    }

    @Override
    public void onReminderChanged() {
        editingReminderSetID = null;
        // Rebuilds the list so the changed reminder shows up.
        updateData();
    }

    @Override
    public void onReminderEditingCancelled() {
        // Nothing changed, so the list is not rebuilt.
        editingReminderSetID = null;
    }

    private void updateData() {
        RealmResults<Reminder> reminders = realm.where(Reminder.class).findAll();

        ArrayList<ModelProxy> data = new ArrayList<>();
        HashMap<Show, ShowEpisode > importantEpisodes = new HashMap<>();

        // Rows must start at or after this instant, so an airing that began a minute ago is left
        // out.
        Date today = new Date();
        for (Reminder reminder : reminders) {

            Movie movie = realm.where(Movie.class).equalTo("reminderSetID", reminder.getId()).greaterThanOrEqualTo("startDateTime", today).findFirst();
            if (movie != null) {
                MovieProxy proxy = new MovieProxy(this, movie, realm, this);
                if (proxy.cacheValues()) {
                    data.add(proxy);
                    // Called only after cacheValues succeeds, because the match uses the cached
                    // reminder-set ID.
                    setEditingReminderController(proxy);
                }
            } else {

                ShowEpisode episode = realm.where(ShowEpisode.class).equalTo("show.reminderSetID", reminder.getId()).equalTo("episodeNumber", reminder.getEpisodeNumber()).greaterThanOrEqualTo("startDateTime", today).findFirst();

                if (episode != null) {
                    // Several reminders can point at episodes of one show. The map keeps one
                    // episode per show, so each show appears in the list at most once.
                    if (importantEpisodes.containsKey(episode.getShow())) {
                        DateTimeComparator dtc = DateTimeComparator.getInstance();
                        // A negative result means the new episode starts earlier. For example,
                        // with episodes at 20:00 and 21:00, the 20:00 one ends up in the map
                        // whichever comes first.
                        if (dtc.compare(episode.getStartDateTime(), importantEpisodes.get(episode.getShow()).getStartDateTime()) < 0) {
                            importantEpisodes.put(episode.getShow(), episode);
                        }
                    } else {
                        importantEpisodes.put(episode.getShow(), episode);
                    }
                }
            }
        }

        for (ShowEpisode episode : importantEpisodes.values()) {
            ShowEpisodeProxy proxy = new ShowEpisodeProxy(this, episode, realm, this);
            if (proxy.cacheValues()) {
                setEditingReminderController(proxy);
                data.add(proxy);
            }
        }

        // Sorts in ascending order, earliest airing first. getStartDateTime is non-null here
        // because only proxies whose cacheValues succeeded were added.
        Collections.sort(data, new Comparator<ModelProxy>() {
            @Override
            public int compare(ModelProxy lhs, ModelProxy rhs) {
                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        });

        // The adapter follows the data either way, and the no-reminders message shows only while
        // there is none.
        adapter.setData(data);
        if (data.isEmpty()) {
            showErrorMessage();
        } else {
            setMessageView(null);

            // Records the first visible row and its pixel offset, so setting the adapter again
            // does not jump the list back to the top.
            int listViewIndex = listView.getFirstVisiblePosition();
            View tempView = listView.getChildAt(0);
            // With no child view yet there is no offset, so it falls back to 0.
            int listViewTopPosition = tempView == null ? 0 : tempView.getTop();

            listView.setAdapter(adapter);
            listView.setSelectionFromTop(listViewIndex,listViewTopPosition);
        }
    }

    private void showErrorMessage() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // The root is passed only for layout parameters. The view is added to the root explicitly
        // on the next line.
        setMessageView(getLayoutInflater().inflate(R.layout.hud_reminders_error, rootView, false));
        rootView.addView(messageView);
    }

    /**
     * Removes the current message view from its parent before replacing it, so passing null simply
     * takes the message down.
     */
    private void setMessageView(View view) {
        if (messageView != null) {
            ((ViewGroup) messageView.getParent()).removeView(messageView);
        }
        messageView = view;
    }

    private void setEditingReminderController(ModelProxy proxy) {
        // Only the proxy whose reminder-set ID matches the edit in progress gets a fresh
        // controller. showReminderDialog is not called again here.
        if (editingReminderSetID != null && editingReminderSetID.equals(proxy.getReminderSetID())) {
            ReminderController reminderController = new ReminderController(
                    this,
                    getSupportFragmentManager(),
                    proxy.getReminderSetID(),
                    realm,
                    proxy.hasMultipleEpisodes(),
                    proxy);
            proxy.setReminderController(reminderController);
        }
    }

}
