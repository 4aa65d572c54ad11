/*
 * Drives the remote-recording flow through real activities under Robolectric, against a content
 * server that setUp starts and tearDown stops for each test. setUp starts the app in South Africa
 * and waits for the TV guide to show a "Remaining" label, so guide data has loaded before any test
 * looks up a programme. Tests open a programme's detail screen with programme(), tap Record, then
 * read and press dialogs that are found by fragment tag through dialog() and press(). Sign-in goes
 * through AppHost's installConnect and signIn helpers, with ConnectAccountManager registered as a
 * Robolectric shadow for the whole class.
 */
package com.calvivio.mnetapp.remoterecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.ConnectAccountManager;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.myprofile.MyProfileActivity;
import com.calvivio.mnetapp.sso.REMInfoActivity;
import com.calvivio.mnetapp.tvguide.TVGuideActivity;
import com.calvivio.mnetapp.tvguide.detail.TVGuideDetailActivity;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;
import io.realm.Realm;

/** Signing in with DStv Connect and recording a programme on a decoder, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectAccountManager.class)
public class RemoteRecordingTest {
    /**
     * Reassigned in setUp for each test and stopped in tearDown.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.startIn("ZA");
        // The guide activity is built only to trigger the download; the wait gives programme()
        // guide entries to query.
        TVGuideActivity guide = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        AppHost.waitFor(() -> AppHost.texts(guide.getWindow().getDecorView()).contains("Remaining"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TVGuideDetailActivity programme() {
        return programme(null).get();
    }

    /**
     * Passing null builds a fresh screen; passing a bundle builds the screen as if restored from
     * that saved state.
     */
    private ActivityController<TVGuideDetailActivity> programme(Bundle saved) {
        Realm realm = Database.getInstance(app);
        // Picks the first MNET entry that has not ended yet; if none matches, entry is null and
        // the test fails at getEventID.
        TVGuideEntry entry = realm.where(TVGuideEntry.class).equalTo("guideTag", "MNET").greaterThanOrEqualTo("endDateTime", new Date()).findFirst();
        Intent intent = new Intent(app, TVGuideDetailActivity.class).putExtra("EventID", entry.getEventID());
        // The event ID is read before close, because a Realm-managed object cannot be read once
        // its Realm is closed.
        realm.close();
        ActivityController<TVGuideDetailActivity> screen = Robolectric.buildActivity(TVGuideDetailActivity.class, intent);
        screen = saved == null ? screen.setup() : screen.setup(saved);
        // The list is laid out so its rows exist as views and record() can find the "Record" row
        // by its text.
        AppHost.layOut(screen.get().findViewById(R.id.detail_listview));
        return screen;
    }

    /**
     * Idles the main looper first so pending fragment transactions and dialog shows run. Returns
     * the dialog's text, or "" when the tag has no fragment or its dialog is not showing, so
     * waitFor keeps polling instead of throwing.
     */
    private static String dialog(TVGuideDetailActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? "" : AppHost.texts(dialog.getDialog().getWindow().getDecorView());
    }

    /**
     * Does not idle or check for null, so callers first wait with dialog() until the tagged dialog
     * is showing.
     */
    private static void press(TVGuideDetailActivity activity, String tag, String button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        AppHost.click(dialog.getDialog().getWindow().getDecorView(), button);
    }

    private static void record(TVGuideDetailActivity detail) {
        AppHost.click(detail.findViewById(R.id.detail_listview), "Record");
    }

    /**
     * Covers the whole account cycle from the profile screen: sign in, pass the info screen, see
     * "Sign out", then sign out and see the sign-in row again.
     */
    @Test
    public void aUserSignsInFromMyProfileAndSeesTheRemoteRecordingInfo() throws Exception {
        AppHost.installConnect(app);
        ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity profile = screen.get();
        AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
        AppHost.click(profile.findViewById(R.id.my_profile_listview), "Sign in with DStv Connect");
        AppHost.settle(300);
        AppHost.signIn(app, "thandi");
        // Polls until the profile screen has started another activity, which next() then takes as
        // a REMInfoActivity.
        AppHost.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        REMInfoActivity info = AppHost.next(profile, REMInfoActivity.class);
        AppHost.click(info.getWindow().getDecorView(), "Done");
        assertTrue(info.isFinishing());
        // A fresh info screen that is recreated must still hold exactly one child in its
        // container, so recreation does not add the content a second time.
        ActivityController<REMInfoActivity> turned = Robolectric.buildActivity(REMInfoActivity.class).setup().recreate();
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.rem_info_container)).getChildCount());
        // Pausing and resuming makes the profile rebuild its list with the signed-in state, and
        // the list is laid out again before its text is read.
        screen.pause().resume();
        AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
        assertTrue(AppHost.texts(profile.getWindow().getDecorView()).contains("Sign out"));

        AppHost.click(profile.findViewById(R.id.my_profile_listview), "Sign out");
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("LogoutConfirmDialogFragment");
        AppHost.click(confirm.getDialog().findViewById(R.id.alert_dialog_button_positive), "Sign out");
        // Sign-out completes when the platform AccountManager holds no accounts of this type.
        AppHost.waitFor(() -> android.accounts.AccountManager.get(app).getAccountsByType("com.dstvo.connect").length == 0);
        // Layout runs inside the poll because the list changes after the account is removed, and
        // the new rows need layout before their text is readable.
        AppHost.waitFor(() -> {
            AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
            return AppHost.texts(profile.getWindow().getDecorView()).contains("Sign in with DStv Connect");
        });
    }

    /**
     * The first Record shows the info dialog, then the decoder choice. Only the Lounge decoder is
     * offered, not the Bedroom one, and the server confirms the recording.
     */
    @Test
    public void aSignedInSouthAfricanRecordsAProgrammeAndSeesTheServersAnswer() throws Exception {
        AppHost.installConnect(app);
        AppHost.signIn(app, "thandi");
        TVGuideDetailActivity detail = programme();
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SettingRecordingDialog").contains("Remote recording"));
        press(detail, "SettingRecordingDialog", "OK");
        AppHost.waitFor(() -> dialog(detail, "SelectExploraDialog").contains("Lounge Explora - 4113207"));
        assertTrue(!dialog(detail, "SelectExploraDialog").contains("Bedroom"));
        press(detail, "SelectExploraDialog", "OK");
        AppHost.waitFor(() -> dialog(detail, "RecordingSuccessfulDialog").contains("The recording is set on Lounge Explora."));
        press(detail, "RecordingSuccessfulDialog", "OK");

        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SettingRecordingDialog").contains("Remote recording"));
        // "Don't show again" must store the preference and still continue to the decoder choice.
        press(detail, "SettingRecordingDialog", "Don't show again");
        assertTrue(Preferences.getInstance(app).shouldNotShowSettingRecordingDialog());
        AppHost.waitFor(() -> dialog(detail, "SelectExploraDialog").contains("Lounge Explora"));
        press(detail, "SelectExploraDialog", "OK");
        // Recording the same programme a second time is refused by the server with "already set to
        // record".
        AppHost.waitFor(() -> dialog(detail, "RecordingUnsuccessfulDialog").contains("already set to record"));
    }

    /**
     * Subscribes on the EventBus and keeps each SettingRecordingEvent, so the test can count how
     * far the request has gone.
     */
    public static class Setting {
        final List<Object> events = new ArrayList<>();

        /**
         * EventBus of this generation finds handlers by reflection on public methods named
         * onEvent, so the name and the public modifier are both needed.
         */
        public void onEvent(REMController.SettingRecordingEvent event) { events.add(event); }
    }

    /**
     * The info dialog is switched off, so Record opens the decoder choice directly. The screen is
     * rebuilt once while that choice is open and once while the refused request is in flight.
     */
    @Test
    public void recordingGoesOnWhenTheScreenIsRebuiltFromItsSavedState() throws Exception {
        AppHost.installConnect(app);
        AppHost.signIn(app, "thandi");
        Preferences.getInstance(app).setShouldNotShowSettingRecordingDialog(true);
        ActivityController<TVGuideDetailActivity> screen = programme(null);
        record(screen.get());
        AppHost.waitFor(() -> dialog(screen.get(), "SelectExploraDialog").contains("Lounge Explora"));
        Bundle saved = new Bundle();
        // A full teardown with saved state, standing in for the system destroying the screen.
        screen.pause().saveInstanceState(saved).stop().destroy();

        // The process ended while the decoder choice was open.
        ActivityController<TVGuideDetailActivity> restored = programme(AppHost.afterProcessDeath(saved));
        TVGuideDetailActivity detail = restored.get();
        AppHost.waitFor(() -> dialog(detail, "SelectExploraDialog").contains("Lounge Explora - 4113207"));
        press(detail, "SelectExploraDialog", "OK");
        AppHost.waitFor(() -> dialog(detail, "RecordingSuccessfulDialog").contains("The recording is set on Lounge Explora."));
        press(detail, "RecordingSuccessfulDialog", "OK");

        // The screen is left while the server refuses the same recording, and rebuilt after.
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SelectExploraDialog").contains("Lounge Explora"));
        Setting setting = new Setting();
        // Registered just before OK, so events from the first recording are not counted.
        EventBus.getDefault().register(setting);
        press(detail, "SelectExploraDialog", "OK");
        // Deadline of 20 seconds; the loop stops at the second event or at this time, whichever
        // comes first.
        long end = System.currentTimeMillis() + 20000;
        while (setting.events.size() < 2 && System.currentTimeMillis() < end) {
            // Runs main-looper tasks one at a time, so the loop stops right after the second event
            // without draining later queued work; when the looper is idle it sleeps 5 ms to let
            // background work post.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Bundle left = new Bundle();
        restored.pause().saveInstanceState(left).stop().destroy();
        // The server's refusal arrives while no screen exists; the rebuilt screen must still show
        // it.
        AppHost.settle(1000);
        TVGuideDetailActivity back = programme(left).get();
        AppHost.waitFor(() -> dialog(back, "RecordingUnsuccessfulDialog").contains("already set to record"));
    }

    /**
     * A signed-in user whose decoders cannot record gets the smartcard error in place of the
     * decoder choice.
     */
    @Test
    public void aUserWhoseDecodersCantRecordIsToldSo() throws Exception {
        AppHost.installConnect(app);
        AppHost.signIn(app, "sipho");
        Preferences.getInstance(app).setShouldNotShowSettingRecordingDialog(true);
        TVGuideDetailActivity detail = programme();
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SmartCardErrorDialog").contains("Smartcard error"));
    }

    /**
     * With no companion sign-in app installed, Record offers to install it, and Install opens the
     * app's store listing.
     */
    @Test
    public void withoutTheConnectAppRecordingOffersToInstallIt() throws Exception {
        TVGuideDetailActivity detail = programme();
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SSOControllerConnectDialog").contains("Install the DStv Connect app to sign in."));
        press(detail, "SSOControllerConnectDialog", "Install");
        assertEquals("market://details?id=com.dstvo.connect.accountmanager", shadowOf(detail).getNextStartedActivity().getDataString());

        // The app is there but its account service is not: the sign-in fails in the background.
        android.content.pm.PackageInfo connect = new android.content.pm.PackageInfo();
        connect.packageName = "com.dstvo.connect.accountmanager";
        // The package is registered with the shadow package manager without any account service,
        // so the background sign-in fails and the install dialog is shown again.
        shadowOf(app.getPackageManager()).installPackage(connect);
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SSOControllerConnectDialog").contains("Install the DStv Connect app to sign in."));
    }
}
