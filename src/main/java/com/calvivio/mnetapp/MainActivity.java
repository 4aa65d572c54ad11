package com.calvivio.mnetapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.UIUtils;
import com.calvivio.mnetapp.util.VersionChecker;
import com.calvivio.mnetapp.wizard.WizardActivity;

/**
 * The launcher: starts the app's services, then opens the wizard on a first run or after an
 * update, else the home screen. It stays at the bottom of the task, and the EXIT extra or a return
 * to it closes the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Posted when the user leaves the app, so running downloads stop.
     */
    public static class ApplicationClosedEvent {
        public ApplicationClosedEvent() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EXIT check comes before any start-up work, so a close request neither starts the
        // services nor logs an app start.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        ServiceLocator.init(this);
        ServiceLocator.getAnalyticsController().logApplicationStartEvent();
        NetworkCenter.getInstance(this);
        // The database is opened and closed at once here; the pages open their own instances
        // later.
        Database.getInstance(this).close();

        Preferences preferences = Preferences.getInstance(this);
        // The wizard runs both on a first run and after an update, even once the welcome wizard
        // has been completed.
        if (!preferences.hasRunWelcomeWizard() || VersionChecker.isNewVersion(this, preferences)) {
            startActivity(new Intent(this, WizardActivity.class));
        } else {
            startActivity(new Intent(this, UIUtils.getHomeActivityClass(this)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An EXIT intent sent to the running instance at the bottom of the task closes it as well.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity means every screen above it has finished, so the app closes
        // here.
        finish();
    }
}
