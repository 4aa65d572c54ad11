/*
 * Robolectric tests of the welcome wizard as reached from MainActivity. Each test launches
 * MainActivity, moves to WizardActivity through AppHost.next, and presses controls by passing
 * their labels to AppHost.click. It then checks what the wizard left behind: stored Preferences,
 * events in the FlurryAgent stub, PushService subscriptions and the intents the wizard started.
 * setUp calls AppHost.start before every test, and screen must be used to read the views after
 * each step.
 */
package com.calvivio.mnetapp.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.HomeActivity;
import com.calvivio.mnetapp.util.Preferences;
import com.flurry.android.FlurryAgent;

import org.junit.Before;
import pushservice.PushService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    private static View screen(Activity activity) {
        // Runs everything queued on the main looper first, such as the onConnected callback that
        // the GoogleApiClient stub posts, so the decor view reflects the last click rather than an
        // earlier state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void firstRunGoesThroughTheWizardToHomeWithACountryPickedBySearch() throws Exception {
        // Nothing is stored before this launch, unlike the second test, so MainActivity treats it
        // as a first run.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        WizardActivity wizard = AppHost.next(main, WizardActivity.class);

        AppHost.click(screen(wizard), "Get started");
        View selector = screen(wizard).findViewById(R.id.locationSelector);
        selector.performClick();
        // Showing a DialogFragment commits its transaction later; idling runs it so that
        // findFragmentByTag("dialog") finds the picker.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) picker.getDialog().findViewById(R.id.country_search)).setText("ken");
        ListView list = (ListView) picker.getDialog().findViewById(R.id.country_list);
        assertEquals(1, list.getAdapter().getCount());
        AppHost.clickItem(list, 0);
        assertEquals("KE", Preferences.getCountryCode(wizard));

        AppHost.click(screen(wizard), "Next");
        AppHost.click(screen(wizard), "The Sunday Night Movie");
        AppHost.click(screen(wizard), "Binge Weekends");
        AppHost.click(screen(wizard), "Finish");

        assertTrue(Preferences.getSundayNightMovieNotification(wizard));
        assertTrue(Preferences.getBingeWeekendsNotification(wizard));
        assertTrue(Preferences.getInstance(wizard).hasRunWelcomeWizard());
        // The expected text is the event id, a space and the parameter map's toString, which is
        // how the FlurryAgent stub records an event.
        assertTrue(FlurryAgent.loggedEvents().contains("Notification Subscription {Event=Subscribed, Name=BingeWeekends}"));
        AppHost.next(wizard, HomeActivity.class);
        // The expected order differs from the order of the clicks, so a change in how PushService
        // orders its subscriptions breaks this line.
        assertEquals("[BingeWeekends, TheSundayNightMovie]", PushService.getSubscriptions().toString());
    }

    @Test
    public void aReturningSouthAfricanAfterAnUpdateSeesOnlyRemoteRecordingAndBackTwiceLeaves() throws Exception {
        // A country and a finished wizard are stored before launch, so that MainActivity sees a
        // returning user.
        Preferences.setCountryCode(RuntimeEnvironment.getApplication(), "ZA");
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setHasRunWelcomeWizard(true);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        WizardActivity wizard = AppHost.next(main, WizardActivity.class);

        AppHost.click(screen(wizard), "Set up remote recording");
        // getNextStartedActivity removes the intent it returns, so the intent read after the back
        // presses is the next one started.
        Intent browser = shadowOf(wizard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http"));

        wizard.onBackPressed();
        wizard.onBackPressed();
        Intent exit = shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        // Both back presses are needed before the wizard asks MainActivity, through the EXIT
        // extra, to close the app.
        assertTrue(exit.getBooleanExtra("EXIT", false));

        AppHost.click(screen(wizard), "Finish");
        AppHost.next(wizard, HomeActivity.class);
    }
}
