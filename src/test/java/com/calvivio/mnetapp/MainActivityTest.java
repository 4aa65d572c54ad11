/*
 * Robolectric tests of MainActivity's routing. Each test gets a fresh app from AppHost.start and
 * launches MainActivity through launch. AppHost.next then checks which screen is started next, and
 * two further checks cover finishing on the EXIT extra.
 */
package com.calvivio.mnetapp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.calvivio.mnetapp.home.HomeActivity;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.VersionChecker;
import com.calvivio.mnetapp.wizard.WizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    private MainActivity launch(Intent intent) {
        // setup() runs the activity through create, start and resume, so any routing done there
        // has already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void routesAFirstRunAndANewVersionToTheWizardAndOtherwiseHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // On a first run, with no preferences set, the launcher intent is expected to open the
        // wizard.
        AppHost.next(launch(launcher), WizardActivity.class);

        Preferences.getInstance(app).setHasRunWelcomeWizard(true);
        // Setting the wizard flag alone still leads to the wizard; only after bumpVersion records
        // the version does the launch go home.
        AppHost.next(launch(launcher), WizardActivity.class);

        VersionChecker.bumpVersion(app, Preferences.getInstance(app));
        AppHost.next(launch(launcher), HomeActivity.class);
    }

    @Test
    public void finishesOnExit() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // EXIT is checked on both paths: as a new intent delivered to a running activity, and as
        // the intent of a fresh launch.
        main.onNewIntent(new Intent(app, MainActivity.class).putExtra("EXIT", true));
        assertTrue(main.isFinishing());
        assertTrue(launch(new Intent(app, MainActivity.class).putExtra("EXIT", true)).isFinishing());
    }
}
