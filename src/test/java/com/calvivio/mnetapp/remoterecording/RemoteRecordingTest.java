package com.calvivio.mnetapp.remoterecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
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

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import io.realm.Realm;

/** Signing in with DStv Connect and recording a programme on a decoder, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectAccountManager.class)
public class RemoteRecordingTest {
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.startIn("ZA");
        TVGuideActivity guide = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        AppHost.waitFor(() -> AppHost.texts(guide.getWindow().getDecorView()).contains("Remaining"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TVGuideDetailActivity programme() {
        Realm realm = Database.getInstance(app);
        TVGuideEntry entry = realm.where(TVGuideEntry.class).equalTo("guideTag", "MNET").greaterThanOrEqualTo("endDateTime", new Date()).findFirst();
        Intent intent = new Intent(app, TVGuideDetailActivity.class).putExtra("EventID", entry.getEventID());
        realm.close();
        TVGuideDetailActivity detail = Robolectric.buildActivity(TVGuideDetailActivity.class, intent).setup().get();
        AppHost.layOut(detail.findViewById(R.id.detail_listview));
        return detail;
    }

    private static String dialog(TVGuideDetailActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? "" : AppHost.texts(dialog.getDialog().getWindow().getDecorView());
    }

    private static void press(TVGuideDetailActivity activity, String tag, String button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        AppHost.click(dialog.getDialog().getWindow().getDecorView(), button);
    }

    private static void record(TVGuideDetailActivity detail) {
        AppHost.click(detail.findViewById(R.id.detail_listview), "Record");
    }

    @Test
    public void aUserSignsInFromMyProfileAndSeesTheRemoteRecordingInfo() throws Exception {
        AppHost.installConnect(app);
        ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity profile = screen.get();
        AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
        AppHost.click(profile.findViewById(R.id.my_profile_listview), "Sign in with DStv Connect");
        AppHost.settle(300);
        AppHost.signIn(app, "thandi");
        AppHost.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        REMInfoActivity info = AppHost.next(profile, REMInfoActivity.class);
        AppHost.click(info.getWindow().getDecorView(), "Done");
        assertTrue(info.isFinishing());
        screen.pause().resume();
        AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
        assertTrue(AppHost.texts(profile.getWindow().getDecorView()).contains("Sign out"));

        AppHost.click(profile.findViewById(R.id.my_profile_listview), "Sign out");
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("LogoutConfirmDialogFragment");
        AppHost.click(confirm.getDialog().findViewById(R.id.alert_dialog_button_positive), "Sign out");
        AppHost.waitFor(() -> android.accounts.AccountManager.get(app).getAccountsByType("com.dstvo.connect").length == 0);
        AppHost.waitFor(() -> {
            AppHost.layOut(profile.findViewById(R.id.my_profile_listview));
            return AppHost.texts(profile.getWindow().getDecorView()).contains("Sign in with DStv Connect");
        });
    }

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
        press(detail, "SettingRecordingDialog", "Don't show again");
        assertTrue(Preferences.getInstance(app).shouldNotShowSettingRecordingDialog());
        AppHost.waitFor(() -> dialog(detail, "SelectExploraDialog").contains("Lounge Explora"));
        press(detail, "SelectExploraDialog", "OK");
        AppHost.waitFor(() -> dialog(detail, "RecordingUnsuccessfulDialog").contains("already set to record"));
    }

    @Test
    public void aUserWhoseDecodersCantRecordIsToldSo() throws Exception {
        AppHost.installConnect(app);
        AppHost.signIn(app, "sipho");
        Preferences.getInstance(app).setShouldNotShowSettingRecordingDialog(true);
        TVGuideDetailActivity detail = programme();
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SmartCardErrorDialog").contains("Smartcard error"));
    }

    @Test
    public void withoutTheConnectAppRecordingOffersToInstallIt() throws Exception {
        TVGuideDetailActivity detail = programme();
        record(detail);
        AppHost.waitFor(() -> dialog(detail, "SSOControllerConnectDialog").contains("Install the DStv Connect app to sign in."));
        press(detail, "SSOControllerConnectDialog", "Install");
        assertEquals("market://details?id=com.dstvo.connect.accountmanager", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
