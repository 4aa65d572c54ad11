/*
 * Sets, lists, edits and removes reminders through the movie and show detail screens and the
 * reminders list, checking the stored Reminder rows and the push subscriptions. setUp starts the
 * server and the app in ZA, downloads the home content and opens Realm. The helpers open detail
 * screens with ID and episode extras, find a dialog's list by its fragment tag, and read every
 * reminder as "id/episode/minutes". Dialog rows are chosen by position: row 1 gives 15 minutes,
 * row 2 gives 60 minutes, row 3 gives 120 minutes, and row 4 exists only when editing and removes
 * the reminder.
 */
package com.calvivio.mnetapp.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.myprofile.reminders.RemindersActivity;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import io.realm.Realm;
import pushservice.PushService;

/** Reminders set from the detail screens, listed, changed and removed. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private ContentServer server;
    private Application app;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.startIn("ZA");
        AppHost.download(app);
        realm = Database.getInstance(app);
    }

    @After
    public void tearDown() {
        realm.close();
        server.stop();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, int id, int episode) {
        // Passes the item ID and episode number as extras, then idles the main looper so work
        // posted during setup finishes before any click.
        ActivityController<T> activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("ID", id).putExtra("EpisodeNumber", episode)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView dialogList(FragmentActivity activity, String tag) {
        // Idles first so the dialog shown by the preceding click is attached before it is looked
        // up by tag; both dialog fragments use the same list view ID.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (ListView) dialog.getDialog().findViewById(R.id.reminders_remind_me_dialog_listview);
    }

    private List<String> reminders() {
        // refresh makes rows written by the activities visible to this Realm before they are read.
        realm.refresh();
        List<String> rows = new ArrayList<>();
        for (Reminder reminder : realm.allObjects(Reminder.class)) {
            rows.add(reminder.getId() + "/" + reminder.getEpisodeNumber() + "/" + reminder.getMinutesBefore());
        }
        return rows;
    }

    private static void setReminder(FragmentActivity detail, int row) {
        AppHost.click(detail.findViewById(R.id.detail_listview), "Remind me");
        AppHost.clickItem(dialogList(detail, "RemindMeDialogFragment"), row);
    }

    @Test
    public void remindersAreSetFromTheDetailsListedChangedAndRemoved() throws Exception {
        ActivityController<HomeMovieDetailActivity> movie = open(HomeMovieDetailActivity.class, 101, 1);
        setReminder(movie.get(), 1);
        // Row 1 stores 15 minutes for movie 101, episode 1; the subscription tag is built from the
        // same three values.
        assertEquals(List.of("movie-101/1/15"), reminders());
        assertTrue(PushService.getSubscriptions().contains("reminder-movie-101-1-15"));
        movie.pause().stop().destroy();

        ActivityController<HomeShowDetailActivity> showScreen = open(HomeShowDetailActivity.class, 301, 5);
        HomeShowDetailActivity show = showScreen.get();
        AppHost.click(show.findViewById(R.id.detail_listview), "Remind me");
        // Picking item 1 in the episode picker and row 3 in the time list is expected to store
        // reminders for episodes 5 and 6, each 120 minutes before.
        AppHost.clickItem(dialogList(show, "EpisodePickerDialogFragment"), 1);
        AppHost.clickItem(dialogList(show, "RemindMeDialogFragment"), 3);
        assertEquals(List.of("movie-101/1/15", "show-301/5/120", "show-301/6/120"), reminders());
        showScreen.pause().stop().destroy();

        ActivityController<RemindersActivity> listScreen = Robolectric.buildActivity(RemindersActivity.class).setup();
        RemindersActivity list = listScreen.get();
        ListView rows = (ListView) list.findViewById(R.id.reminders_listview);
        String shown = shown(list);
        assertTrue(shown, shown.contains("Midnight Harbour") && shown.contains("The Harbour"));
        AppHost.click(rows, "Midnight Harbour");
        // Tapping a row opens the movie's detail screen with its ID.
        assertEquals(101, AppHost.next(list, HomeMovieDetailActivity.class).getIntent().getIntExtra("ID", 0));

        // A long press on a row with a reminder opens the edit dialog, which has 5 rows; row 2
        // changes the time to 60 minutes once OK is pressed.
        longPress(rows, "Midnight Harbour");
        ListView edit = dialogList(list, "RemindMeDialogFragment");
        assertEquals(5, edit.getCount());
        AppHost.clickItem(edit, 2);
        okay(list);
        assertEquals("movie-101/1/60", reminders().get(0));

        longPress(rows, "Midnight Harbour");
        // Row 4, the remove row, followed by OK deletes the reminder and takes it off the list.
        AppHost.clickItem(dialogList(list, "RemindMeDialogFragment"), 4);
        okay(list);
        assertFalse(reminders().toString().contains("movie-101"));
        assertFalse(shown(list).contains("Midnight Harbour"));

        longPress(rows, "The Harbour");
        // Removing the show's reminders also goes through the episode picker; with none left the
        // list shows its empty message.
        AppHost.clickItem(dialogList(list, "EpisodePickerDialogFragment"), 1);
        AppHost.clickItem(dialogList(list, "RemindMeDialogFragment"), 4);
        okay(list);
        assertEquals(List.of(), reminders());
        shown = shown(list);
        assertTrue(shown, shown.contains("You have no reminders"));
        assertFalse(shown.contains("The Harbour"));

        // The list is paused while another screen sets a reminder for movie 102; resuming must
        // refresh it, so the new title shows and the empty message is gone.
        listScreen.pause();
        ActivityController<HomeMovieDetailActivity> another = open(HomeMovieDetailActivity.class, 102, 1);
        setReminder(another.get(), 0);
        another.pause().stop().destroy();
        listScreen.resume();
        shown = shown(list);
        assertTrue(shown, shown.contains("The Long Road"));
        assertFalse(shown.contains("You have no reminders"));
    }

    @Test
    public void theRemindMeListHasFourTimesAndARemoveRowOnlyWhenEditing() {
        ActivityController<HomeMovieDetailActivity> first = open(HomeMovieDetailActivity.class, 101, 1);
        setReminder(first.get(), 0);
        first.pause().stop().destroy();
        HomeMovieDetailActivity movie = open(HomeMovieDetailActivity.class, 102, 1).get();
        AppHost.click(movie.findViewById(R.id.detail_listview), "Remind me");
        // With no reminder set for movie 102 the dialog has 4 rows, and the last one uses view
        // type 0.
        ListAdapter fresh = dialogList(movie, "RemindMeDialogFragment").getAdapter();
        assertEquals(4, fresh.getCount());
        assertEquals(0, fresh.getItemViewType(3));

        HomeMovieDetailActivity set = open(HomeMovieDetailActivity.class, 101, 1).get();
        // Movie 101 already has a reminder, so its detail row reads Edit reminder and the dialog
        // has 5 rows, the last one of view type 1.
        AppHost.click(set.findViewById(R.id.detail_listview), "Edit reminder");
        ListAdapter editing = dialogList(set, "RemindMeDialogFragment").getAdapter();
        assertEquals(5, editing.getCount());
        assertEquals(1, editing.getItemViewType(4));
    }

    private static void longPress(ListView list, String text) {
        AppHost.layOut(list);
        View view = AppHost.find(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        int position = list.getPositionForView(view);
        // Calls the long-click listener directly with that row's position and ID, then idles so
        // the dialog it shows is attached.
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(RemindersActivity list) {
        AppHost.layOut(list.findViewById(R.id.reminders_listview));
        return AppHost.texts(list.getWindow().getDecorView());
    }

    private static void okay(FragmentActivity activity) {
        // Presses the positive button of the remind-me dialog to confirm the chosen row, then
        // idles so the change is stored and the list updates.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RemindMeDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
