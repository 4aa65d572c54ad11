/*
 * Runs the home, TV guide and video downloads against the local content server through two
 * RoboSpice managers, then checks what lands in Realm and which results arrive on the EventBus.
 * setUp starts the server and the app with country ZA, opens Realm, creates the NetworkCenter
 * instance, registers the Events collector and starts both managers; tearDown stops them and the
 * server. Each test starts one download and waits for the first reported result with Events.await.
 * The failure tests cover a missing network connection and a stopped server.
 */
package com.calvivio.mnetapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.home.HomeController;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.home.network.HomeRetrofitSpiceRequest;
import com.calvivio.mnetapp.home.network.VideoRetrofitSpiceRequest;
import com.calvivio.mnetapp.home.parsing.HomeParsingCompletedEvent;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.network.TVGuideController;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideChannelParsingCompletedEvent;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideEntryParsingCompletedEvent;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;
import io.realm.Realm;

/** The controllers download from the stand-in servers into Realm, and report what went wrong. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Collects the results of four completion events; TV guide results are prefixed so tests can
     * tell entries from channels, and the list is synchronized because events may be posted from
     * request threads.
     */
    public static class Events {
        final List<Object> seen = Collections.synchronizedList(new ArrayList<>());

        public void onEvent(HomeParsingCompletedEvent event) { seen.add(event.getResult()); }
        public void onEvent(NetworkCenter.NetworkRequestCompletedEvent event) { seen.add(event.getResult()); }
        public void onEvent(TVGuideEntryParsingCompletedEvent event) { seen.add("entries " + event.getResult()); }
        public void onEvent(TVGuideChannelParsingCompletedEvent event) { seen.add("channels " + event.getResult()); }

        /**
         * Waits until any event arrives and returns only the first; later events stay in seen,
         * which is why a test clears it before waiting again.
         */
        Object await() throws Exception {
            AppHost.waitFor(() -> !seen.isEmpty());
            return seen.get(0);
        }
    }

    private Application app;
    private ContentServer server;
    private Realm realm;
    private final Events events = new Events();
    private final SpiceManager cms = new SpiceManager(CMSSpiceService.class);
    private final SpiceManager epg = new SpiceManager(EPGSpiceService.class);

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.start();
        Preferences.setCountryCode(app, "ZA");
        realm = Database.getInstance(app);
        // Called for its effect of creating the NetworkCenter instance before any download starts.
        NetworkCenter.getInstance(app);
        EventBus.getDefault().register(events);
        cms.start(app);
        epg.start(app);
    }

    @After
    public void tearDown() {
        cms.shouldStop();
        epg.shouldStop();
        realm.close();
        server.stop();
    }

    @Test
    public void homeControllerStoresThePlatformsMoviesAndShows() throws Exception {
        // resume starts the home download for the ZA country set in setUp.
        new HomeController(null, app, cms, 600).resume();
        assertEquals(ParsingResult.Success, events.await());
        // refresh lets this thread's Realm see the rows the download committed.
        realm.refresh();
        assertNotNull(realm.where(Movie.class).equalTo("id", 105).findFirst());
        // Movie 106 is not part of the south-africa platform's content; it only appears after the
        // rest-of-africa download in the next test.
        assertNull(realm.where(Movie.class).equalTo("id", 106).findFirst());
        assertEquals(3, realm.where(ShowEpisode.class).equalTo("show.id", 301).findAll().size());
        assertEquals("south-africa", Preferences.getHomeLastPlatform(app));
    }

    @Test
    public void aPlatformChangeStartsANewHomeDownloadInsteadOfJoiningTheQueuedOne() throws Exception {
        // Holding a write transaction on the test's Realm blocks other writers of the same file,
        // so the queued south-africa request cannot finish storing.
        realm.beginTransaction();
        cms.execute(new HomeRetrofitSpiceRequest(app, "south-africa", Database.realmFilename()), "earlier", DurationInMillis.ALWAYS_EXPIRED,
                new RequestListener<ParsingResult>() {
                    public void onRequestFailure(SpiceException e) { }
                    public void onRequestSuccess(ParsingResult result) { }
                });
        // The controller resumes while the south-africa request is still pending, then again after
        // the country changes to KE; the second resume must start a rest-of-africa download
        // instead of joining the pending one.
        HomeController controller = new HomeController(null, app, cms, 600);
        controller.resume();
        AppHost.settle(1000);
        Preferences.setCountryCode(app, "KE");
        controller.resume();
        // Cancelling the transaction releases the write lock so the held-up downloads can store
        // their results.
        realm.cancelTransaction();
        AppHost.waitFor(() -> "rest-of-africa".equals(Preferences.getHomeLastPlatform(app)));
        realm.refresh();
        // Movie 106 only comes from the rest-of-africa content, so finding it shows that the
        // second download ran.
        assertNotNull(realm.where(Movie.class).equalTo("id", 106).findFirst());
    }

    @Test
    public void tvGuideStoresTheCountrysChannelsAndTheDaysSchedule() throws Exception {
        new TVGuideController(null, app, realm, cms, epg, 600, DateTime.now()).resume("ZA");
        // The test expects the first posted event to be the schedule entries' success result.
        assertEquals("entries " + ParsingResult.Success, events.await());
        realm.refresh();
        assertEquals(4, realm.allObjects(TVGuideChannel.class).size());
        // An entry on the MZANSI channel is airing now, with a start at or before now and an end
        // at or after now.
        TVGuideEntry onNow = realm.where(TVGuideEntry.class).equalTo("guideTag", "MZANSI")
                .lessThanOrEqualTo("startDateTime", new java.util.Date()).greaterThanOrEqualTo("endDateTime", new java.util.Date()).findFirst();
        assertNotNull(onNow);
    }

    @Test
    public void aTrailerLinkIsTheVideoURLOrNoneForFalse() throws Exception {
        final List<String> urls = Collections.synchronizedList(new ArrayList<>());
        RequestListener<String> listener = new RequestListener<String>() {
            public void onRequestFailure(SpiceException e) { urls.add("failure"); }
            // String.valueOf turns a null URL into the text "null", so a trailer with no video
            // link is recorded as null.
            public void onRequestSuccess(String url) { urls.add(String.valueOf(url)); }
        };
        cms.execute(new VideoRetrofitSpiceRequest(101), "v101", DurationInMillis.ALWAYS_EXPIRED, listener);
        // Each request waits for its result before the next one starts, so the two URLs are
        // recorded in a fixed order.
        AppHost.waitFor(() -> urls.size() == 1);
        cms.execute(new VideoRetrofitSpiceRequest(103), "v103", DurationInMillis.ALWAYS_EXPIRED, listener);
        AppHost.waitFor(() -> urls.size() == 2);
        assertEquals("[https://videos.example/trailer-101.mp4, null]", urls.toString());
    }

    @Test
    public void offlineDownloadsReportNoConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network reported, the controller posts NoConnection through
        // NetworkRequestCompletedEvent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new HomeController(null, app, cms, 600).resume();
        assertEquals(NetworkCenter.NetworkResult.NoConnection, events.await());
    }

    @Test
    public void aServerThatIsDownFailsTheHomeAndChannelDownloads() throws Exception {
        server.stop();
        new HomeController(null, app, cms, 600).resume();
        assertEquals(ParsingResult.Failure, events.await());
        // Clears the home failure so await returns the TV guide's result.
        events.seen.clear();
        new TVGuideController(null, app, realm, cms, epg, 600, DateTime.now()).resume("ZA");
        // With the server down, the channel download fails and posts its failure.
        assertEquals("channels " + ParsingResult.Failure, events.await());
        // Restarts the server so tearDown stops a running one.
        server = AppHost.server();
    }
}
