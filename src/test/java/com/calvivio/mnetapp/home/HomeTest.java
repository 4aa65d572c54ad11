/*
 * Drives the home screen end to end under Robolectric, with the content server started in setUp
 * before the app launches and stopped in tearDown. startHome writes the preferences that skip the
 * welcome wizard, launches MainActivity and follows it to the HomeActivity it opens. The first
 * test waits for downloaded movie content, checks the header pager and where the list sits,
 * switches the segmented control to shows and follows two cards to their detail screens. The
 * second test walks the navigation drawer and collects, through the EventBus, the previous screen
 * reported by each top-level navigation.
 */
package com.calvivio.mnetapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.dstvapps.DStvAppsActivity;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.myprofile.MyProfileActivity;
import com.calvivio.mnetapp.myprofile.settings.SettingsActivity;
import com.calvivio.mnetapp.tvguide.TVGuideActivity;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.VersionChecker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * EventBus subscriber that records the previous screen of every TopLevelNavigationEvent;
     * EventBus finds onEvent by its name and parameter type, so the method must stay public with
     * this signature.
     */
    public static class Navigation {
        final List<Integer> left = new ArrayList<>();

        public void onEvent(NavigationDrawerActivity.TopLevelNavigationEvent event) {
            left.add(event.getPreviousScreen());
        }
    }

    private ContentServer server;
    private HomeActivity home;

    /** Starts the app past the wizard, in South Africa, with the stand-in content server up. */
    public static HomeActivity startHome() throws Exception {
        Application app = AppHost.start();
        // The preferences are written before MainActivity is built, so its startup already sees
        // the country and the finished wizard.
        Preferences.setCountryCode(app, "ZA");
        Preferences.getInstance(app).setHasRunWelcomeWizard(true);
        VersionChecker.bumpVersion(app, Preferences.getInstance(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return AppHost.next(main, HomeActivity.class);
    }

    @Before
    public void setUp() throws Exception {
        // The server is started before startHome because launching the home screen begins a
        // download that needs it.
        server = AppHost.server();
        home = startHome();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String screen() {
        return AppHost.texts(home.getWindow().getDecorView());
    }

    @Test
    public void homeShowsTheDownloadedMoviesAndShowsAndItsCardsOpenTheirDetails() throws Exception {
        // Waits for a title that can only appear once the downloaded movie content is bound to the
        // screen.
        AppHost.waitFor(() -> screen().contains("Classics Festival"));
        String hero = AppHost.texts(home.findViewById(R.id.home_header_pager));
        assertTrue(hero.contains("Midnight Harbour"));
        // The header pager must show one movie and not the other, which pins down which movies are
        // chosen for the header.
        assertFalse(hero.contains("Northern Lights"));
        assertTrue(screen().contains("The Long Road"));
        // Waits for the hero image so the layout below reflects the final header size before
        // positions are measured.
        AppHost.waitFor(() -> ((ImageView) home.findViewById(R.id.home_hero_content_image)).getDrawable() != null);
        AppHost.layOut(home.findViewById(R.id.home_content_view));
        int[] strip = new int[2], firstRow = new int[2];
        home.findViewById(R.id.home_pager_tab_strip).getLocationInWindow(strip);
        ((ListView) home.findViewById(R.id.home_listView)).getChildAt(1).getLocationInWindow(firstRow);
        // The first data row, child 1 of the list, must start at or below the bottom of the tab
        // strip; with the strip at y 400 and height 48, the row must start at y 448 or lower, so
        // it is not hidden under the strip.
        assertTrue(firstRow[1] >= strip[1] + home.findViewById(R.id.home_pager_tab_strip).getHeight());

        // Lets main-thread work that is due within 300 ms run before the segmented control is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppHost.click(home.findViewById(R.id.home_segmented_control), "Shows");
        AppHost.waitFor(() -> screen().contains("Crime Weekend"));
        assertTrue(screen().contains("Home Kitchen"));
        assertTrue(screen().contains("Big City Stories"));
        // Switching to shows replaces the movie content rather than adding to it.
        assertFalse(screen().contains("Classics Festival"));

        AppHost.click(home.findViewById(R.id.home_pager), "Home Kitchen");
        // The card opens the show detail screen with the show's ID 303 as an extra; AppHost.next
        // takes that started activity before the header card is clicked.
        assertEquals(303, AppHost.next(home, HomeShowDetailActivity.class).getIntent().getIntExtra("ID", 0));
        AppHost.click(home.findViewById(R.id.home_header_pager), "Midnight Harbour");
        assertEquals(101, AppHost.next(home, HomeMovieDetailActivity.class).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void theDrawerReachesTheFiveScreens() throws Exception {
        Navigation navigation = new Navigation();
        EventBus.getDefault().register(navigation);
        ListView drawer = (ListView) home.findViewById(R.id.navigation_drawer_list);
        // The drawer lists five screens, matched by position to the screens array below.
        assertEquals(5, drawer.getCount());
        Class<?>[] screens = {HomeActivity.class, TVGuideActivity.class, MyProfileActivity.class, DStvAppsActivity.class, SettingsActivity.class};
        // Items 1 to 4 must each start their own screen, checked against the class name of the
        // next started intent.
        for (int i = 1; i < screens.length; i++) {
            AppHost.clickItem(drawer, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        AppHost.clickItem(drawer, 0);
        // Item 0 is the home screen already shown, so clicking it starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The four navigations each report 0 as the screen they left, since every one starts from
        // the home screen.
        assertEquals(List.of(0, 0, 0, 0), navigation.left);
    }
}
