/*
 * Exercises the profile, settings, notification settings and apps screens, each built directly
 * with Robolectric after AppHost.startIn("ZA"). The profile tests check that rows start the email
 * chooser, the reminders screen and a favourite's show detail, and that the sign-out confirmation
 * can be shown again after it was cancelled. The settings test changes the country through a
 * searchable picker and toggles notification rows, checking preferences, logged analytics events
 * and the push subscriptions synced when the screen pauses. The apps test installs one app with a
 * launcher activity and checks that its row opens it while an uninstalled app's row opens a store
 * page.
 */
package com.calvivio.mnetapp.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.DStvAppsActivity;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.ShowFavouriteHelper;
import com.calvivio.mnetapp.myprofile.reminders.RemindersActivity;
import com.calvivio.mnetapp.myprofile.settings.SettingsActivity;
import com.calvivio.mnetapp.myprofile.settings.SettingsNotificationsActivity;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import contentserver.ContentServer;
import io.realm.Realm;
import pushservice.PushService;

/** My Profile, Settings with its notifications, and DStv Apps, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.startIn("ZA");
    }

    /**
     * Lays out the list first so its rows exist as child views before the window's texts are
     * collected.
     */
    private static String texts(android.app.Activity activity, int list) {
        AppHost.layOut(activity.findViewById(list));
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void myProfileRowsOpenSignInCustomerCareRemindersAndFavourites() throws Exception {
        ContentServer server = AppHost.server();
        // The server runs only for the download and is stopped in finally even when the download
        // throws; later steps read stored data only.
        try {
            AppHost.download(app);
        } finally {
            server.stop();
        }
        Realm realm = Database.getInstance(app);
        // Marks a show as a favourite under this key and title, so the profile lists it in its
        // favourites rows.
        ShowFavouriteHelper.setFavourite("fav-301", "The Harbour", realm);
        realm.close();

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        String shown = texts(profile, R.id.my_profile_listview);
        assertTrue(shown, shown.contains("Sign in with DStv Connect") && shown.contains("Favourites"));
        ListView rows = (ListView) profile.findViewById(R.id.my_profile_listview);

        AppHost.click(rows, "Contact customer care");
        Intent email = shadowOf(profile).getNextStartedActivity();
        // Customer care wraps the mail intent in a chooser; the inner intent in EXTRA_INTENT
        // carries the mailto address.
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:customercare@mnet.example", mail.getDataString());

        AppHost.click(rows, "Reminders");
        // AppHost.next takes the started reminders screen, so the next started intent read below
        // is the favourite's.
        AppHost.next(profile, RemindersActivity.class);
        AppHost.click(rows, "The Harbour");
        Intent show = shadowOf(profile).getNextStartedActivity();
        assertEquals(HomeShowDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(301, show.getIntExtra("ID", 0));
        // The episode number 5 in the detail intent comes from the downloaded content for show
        // 301, not from the favourite call.
        assertEquals(5, show.getIntExtra("EpisodeNumber", 0));
    }

    @Test
    public void theLogoutConfirmationComesBackAfterItWasCancelled() throws Exception {
        // Installing the account manager package and adding an account makes the profile show a
        // signed-in state with a Sign out row.
        PackageInfo connect = new PackageInfo();
        connect.packageName = "com.dstvo.connect.accountmanager";
        shadowOf(app.getPackageManager()).installPackage(connect);
        shadowOf(AccountManager.get(app)).addAccount(new Account("thandi", "com.dstvo.connect"));
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        ListView rows = (ListView) profile.findViewById(R.id.my_profile_listview);
        AppHost.layOut(rows);
        // Two rounds: after the first dialog is cancelled, a second click must show the dialog
        // again under the same tag.
        for (int attempt = 0; attempt < 2; attempt++) {
            AppHost.click(rows, "Sign out");
            DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("LogoutConfirmDialogFragment");
            assertTrue(AppHost.texts(confirm.getDialog().getWindow().getDecorView()).contains("Do you want to sign out of DStv Connect?"));
            confirm.getDialog().cancel();
            // Lets the cancel and dismissal finish on the main looper so the fragment is gone
            // before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsChangeTheCountryAndTheNotificationsWhichSyncWhenLeft() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains("South Africa"));
        AppHost.click(settings.getWindow().getDecorView(), "South Africa");
        // The country picker is shown under the tag "dialog"; typing into its search field filters
        // the list before item 1 is picked.
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        ((android.widget.EditText) picker.getDialog().findViewById(R.id.country_search)).setText("nig");
        AppHost.clickItem((ListView) picker.getDialog().findViewById(R.id.country_list), 1);
        assertEquals("NG", Preferences.getCountryCode(app));
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains("Nigeria"));
        // Picking a country logs an analytics event carrying the new country code.
        assertTrue(FlurryAgent.loggedEvents().contains("Country Picked {Country Code=NG}"));

        AppHost.click(settings.getWindow().getDecorView(), "Notifications");
        ActivityController<SettingsNotificationsActivity> notifications = Robolectric.buildActivity(SettingsNotificationsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        View screen = notifications.get().getWindow().getDecorView();
        // Each notification row is clicked once here and Movie Festivals once more below; the
        // assertions expect the rows clicked once to be on and Movie Festivals, clicked twice, to
        // be off.
        for (String row : new String[] {"The Sunday Night Movie", "Movie Festivals", "Show Premieres", "Binge Weekend Shows", "Exclusive Information"}) {
            AppHost.click(screen, row);
        }
        AppHost.click(screen, "Movie Festivals");
        assertTrue(Preferences.getSundayNightMovieNotification(app) && Preferences.getExclusiveInformationNotification(app));
        assertFalse(Preferences.getMovieFestivalsNotification(app));
        // The second Movie Festivals click is logged as an unsubscribe event.
        assertTrue(FlurryAgent.loggedEvents().contains("Notification Subscription {Event=Unsubscribed, Name=MovieFestivals}"));
        // Subscriptions are pushed when the screen pauses, so they are read only after pause; the
        // check compares the collection's string form, so its order is part of the check.
        notifications.pause();
        assertEquals("[BingeWeekends, FavouritesNotifications, ShowPremieres, TheSundayNightMovie]", PushService.getSubscriptions().toString());

        // The home menu item is handled by the screen, and its parent activity is
        // SettingsActivity.
        assertTrue(notifications.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(SettingsActivity.class.getName(), NavUtils.getParentActivityIntent(notifications.get()).getComponent().getClassName());
    }

    @Test
    public void dstvAppsOpenAnInstalledAppOrItsStorePage() throws Exception {
        // Installs one app package and registers an activity with a MAIN and LAUNCHER filter, so
        // the package manager can resolve a launch intent for it.
        PackageInfo now = new PackageInfo();
        now.packageName = "com.dstv.now.android";
        shadowOf(app.getPackageManager()).installPackage(now);
        ComponentName launcher = new ComponentName(now.packageName, now.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        DStvAppsActivity apps = Robolectric.buildActivity(DStvAppsActivity.class).setup().get();
        String shown = texts(apps, R.id.dstv_apps_listview);
        // The installed app's row offers Open and another app's row offers Install.
        assertTrue(shown, shown.contains("DStv Now") && shown.contains("Open") && shown.contains("Install"));
        AppHost.click(apps.findViewById(R.id.dstv_apps_listview), "Open");
        // Open starts exactly the registered launcher activity.
        assertEquals(launcher, shadowOf(apps).getNextStartedActivity().getComponent());
        AppHost.click(apps.findViewById(R.id.dstv_apps_listview), "Install");
        // Install opens the store details page for the package that is not installed.
        assertEquals("market://details?id=com.dstv.selfservice", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
