/*
 * Tests four home screen rules. The home screen shows a different message and a Reload button for
 * no network and for no server, and reload brings the content once a server runs.
 * HomeArrayPagerAdapter keys fragments by their numeric tags. HomeCardSectionAdapter reuses a grid
 * row that holds a blank cell. Two HomeController downloads keep items that appear only in
 * festivals or binge weekends; Downloads gathers each download's result from EventBus, and the
 * test polls that list.
 */
package com.calvivio.mnetapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardSectionAdapter;
import com.calvivio.mnetapp.home.adapter.pager.HomeArrayPagerAdapter;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.pages.ComingSoonFragment;
import com.calvivio.mnetapp.home.pages.FestivalsFragment;
import com.calvivio.mnetapp.home.pages.ListFragment;
import com.calvivio.mnetapp.home.parsing.HomeParsingCompletedEvent;
import com.calvivio.mnetapp.network.CMSSpiceService;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.commonsware.cwac.pager.PageDescriptor;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;
import io.realm.Realm;

/** The home screen's message choice, its pager's scroll holders, its card grid and repeated downloads. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * EventBus finds onEvent by name on a registered object, so the method must stay public; the
     * list is synchronized because it is filled by event delivery and polled through
     * AppHost.waitFor.
     */
    public static class Downloads {
        final List<ParsingResult> results = Collections.synchronizedList(new ArrayList<>());

        public void onEvent(HomeParsingCompletedEvent event) { results.add(event.getResult()); }
    }

    @Test
    public void withNothingStoredTheHomeShowsWhyAndReloadBringsTheContent() throws Exception {
        Application app = AppHost.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so that it can be restored once the offline message has
        // been checked.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = HomeTest.startHome();
        // With no active network the home screen must explain it is offline.
        AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("You are not connected to the internet."));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        AppHost.click(home.getWindow().getDecorView(), "Reload");
        // The network is back but no content server runs yet, so reload must fail with the generic
        // loading message.
        AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("Something went wrong while loading."));

        // Starting the server only now makes the third Reload the first to succeed, after which
        // the Reload button must be gone.
        ContentServer server = AppHost.server();
        try {
            AppHost.click(home.getWindow().getDecorView(), "Reload");
            AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("Midnight Harbour"));
            assertTrue(!AppHost.texts(home.getWindow().getDecorView()).contains("Reload"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void restoredScrollHoldersAreKeyedByTheirPagesTags() throws Exception {
        AppHost.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        ListFragment festivals = new FestivalsFragment();
        ListFragment comingSoon = new ComingSoonFragment();
        festivals.setArguments(new android.os.Bundle());
        comingSoon.setArguments(new android.os.Bundle());
        // commitNowAllowingStateLoss adds both fragments at once, so their tags "2" and "7" are
        // set before the adapter reads them.
        manager.beginTransaction().add(festivals, "2").add(comingSoon, "7").commitNowAllowingStateLoss();

        // No page descriptors are given; only the mapping of scroll holders is tested.
        HomeArrayPagerAdapter adapter = new HomeArrayPagerAdapter(manager, new ArrayList<PageDescriptor>());
        adapter.setScrollTabHolders(Arrays.<android.support.v4.app.Fragment>asList(festivals, comingSoon));
        // Each holder must be found under its tag as a number: tag "2" gives key 2 and tag "7"
        // gives key 7.
        assertSame(festivals, adapter.getScrollTabHolders().get(2));
        assertSame(comingSoon, adapter.getScrollTabHolders().get(7));
    }

    @Test
    public void aGridRowWithABlankCellIsReusedForAFullRow() throws Exception {
        AppHost.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Movie> movies = new ArrayList<>();
        for (String title : new String[] {"One", "Two", "Three"}) {
            Movie movie = new Movie();
            movie.setTitle(title);
            movie.setStartDateTime(new java.util.Date());
            movie.setChannelName("M-Net");
            movie.setChannelNumber("101");
            movies.add(movie);
        }
        // With 2 columns and 3 movies, row 0 holds One and Two and row 1 holds Three and one blank
        // cell.
        HomeCardSectionAdapter<Movie> grid = new HomeCardSectionAdapter<>(activity, 2, movies);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        // Row 1, with its blank cell, is built first and then passed back as convertView for row
        // 0, which must show two filled cells, One and Two.
        android.view.ViewGroup row = (android.view.ViewGroup) grid.configureView(null, parent, 1, R.layout.home_card);
        grid.configureView(row, parent, 0, R.layout.home_card);
        assertEquals(2, row.getChildCount());
        assertTrue(AppHost.texts(row.getChildAt(0)), AppHost.texts(row.getChildAt(0)).contains("One"));
        assertTrue(AppHost.texts(row.getChildAt(1)), AppHost.texts(row.getChildAt(1)).contains("Two"));
    }

    @Test
    public void itemsOnlyInAFestivalOrBingeWeekendSurviveTheNextDownload() throws Exception {
        ContentServer server = AppHost.server();
        Application app = AppHost.start();
        Preferences.setCountryCode(app, "ZA");
        NetworkCenter.getInstance(app);
        Downloads downloads = new Downloads();
        EventBus.getDefault().register(downloads);
        SpiceManager cms = new SpiceManager(CMSSpiceService.class);
        // The SpiceManager is started before the controllers run and is stopped in finally along
        // with the Realm and the server.
        cms.start(app);
        Realm realm = Database.getInstance(app);
        try {
            for (int download = 1; download <= 2; download++) {
                // A new controller per pass starts a download on resume; each pass waits until the
                // number of results equals its pass number, so it checks its own download's
                // result.
                new HomeController(null, app, cms, 0).resume();
                // A final copy of the loop counter lets the lambda capture it.
                final int expected = download;
                AppHost.waitFor(() -> downloads.results.size() == expected);
                assertEquals(ParsingResult.Success, downloads.results.get(download - 1));
                // refresh makes this Realm see what the download wrote.
                realm.refresh();
                // Movie 111 and show 311 are checked after each of the two downloads, so the
                // second download must not remove them.
                assertNotNull(realm.where(Movie.class).equalTo("id", 111).findFirst());
                assertNotNull(realm.where(Show.class).equalTo("id", 311).findFirst());
            }
        } finally {
            cms.shouldStop();
            realm.close();
            server.stop();
        }
    }
}
