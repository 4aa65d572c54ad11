package com.calvivio.mnetapp.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        android.app.Application app = AppHost.start();
        Preferences.setCountryCode(app, "ZA");
        Preferences.getInstance(app).setHasRunWelcomeWizard(true);
        com.calvivio.mnetapp.util.VersionChecker.bumpVersion(app, Preferences.getInstance(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsDownloadedMoviesAndShows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = AppHost.next(main, HomeActivity.class);
        AppHost.settle(5000);
        System.out.println(AppHost.texts(home.getWindow().getDecorView()));
        AppHost.screenshot(home, "target/home.png");
    }
}
