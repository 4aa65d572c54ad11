/*
 * UI tests of the detail screens. Before each test, setUp starts a new content server and a ZA app
 * and downloads content; tearDown stops the server. open starts a screen with ID and EpisodeNumber
 * extras and drains the main looper. texts lays out the detail list so its rows exist before
 * reading the window's text. The tests click rows or menu items, then check the next started
 * intent, dialogs, Realm rows, push subscriptions and logged analytics events.
 */
package com.calvivio.mnetapp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.detail.HomeBingeWeekendDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeFestivalDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.detail.MediaCollectionDetailActivity;
import com.calvivio.mnetapp.home.detail.WebViewActivity;
import com.calvivio.mnetapp.home.model.ShowFavourite;
import com.calvivio.mnetapp.util.Database;
import com.flurry.android.FlurryAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;
import io.realm.Realm;
import pushservice.PushService;

/** The detail screens of movies, shows, festivals and binge weekends, on downloaded content. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The movie test replaces this server midway, so tearDown stops whichever instance is current.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.startIn("ZA");
        AppHost.download(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both extras go on every screen, even those that take no episode, which pass 0; idling the
     * main looper runs work posted during setup before the caller reads the screen.
     */
    private <T extends Activity> T open(Class<T> screen, int id, int episode) {
        Intent intent = new Intent(app, screen).putExtra("ID", id).putExtra("EpisodeNumber", episode);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texts(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.detail_listview);
        // A ListView creates row views only when measured and laid out; 480 px wide exactly and up
        // to 8000 px high lets every row that fits in that height exist for AppHost.texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 8000);
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /**
     * Only an ACTION_VIEW intent with this exact URL and the video/mp4 type resolves to the
     * registered player; any other URL still finds no activity.
     */
    private void playerInstalledFor(String url) {
        Intent video = new Intent(Intent.ACTION_VIEW);
        video.setDataAndType(Uri.parse(url), "video/mp4");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "video.player";
        player.activityInfo.name = "video.player.Play";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(video, player);
    }

    @Test
    public void aMoviesDetailShowsItsSectionsAndItsButtonsWork() throws Exception {
        HomeMovieDetailActivity movie = open(HomeMovieDetailActivity.class, 101, 1);
        String shown = texts(movie);
        for (String part : new String[] {"Midnight Harbour", "The story of Midnight Harbour.", "A. Director", "Actor One", "PG13", "More about Midnight Harbour"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }

        // Clicking the row with this text is expected to start the web view screen with the
        // movie's "more" URL.
        AppHost.click(movie.findViewById(R.id.detail_listview), "More about Midnight Harbour");
        Intent web = shadowOf(movie).getNextStartedActivity();
        assertEquals("https://mnet.example/more/101", web.getStringExtra(WebViewActivity.URL));

        shadowOf(movie).clickMenuItem(R.id.menu_item_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(movie).getNextStartedActivity().getAction());

        playerInstalledFor("https://videos.example/trailer-101.mp4");
        AppHost.click(movie.findViewById(R.id.detail_listview), "Play Trailer");
        // The click does not start the player intent before returning, so the test polls until one
        // is queued.
        AppHost.waitFor(() -> shadowOf(movie).peekNextStartedActivity() != null);
        Intent trailer = shadowOf(movie).getNextStartedActivity();
        assertEquals("video/mp4", trailer.getType());
        assertEquals("https://videos.example/trailer-101.mp4", trailer.getDataString());

        // With the server stopped, the trailer cannot be fetched and the video error dialog must
        // say "No trailer"; a new server is then started for the rest of the test and for
        // tearDown.
        server.stop();
        AppHost.click(movie.findViewById(R.id.detail_listview), "Play Trailer");
        AppHost.waitFor(() -> dialog(movie, "DetailActivityVideoErrorDialog").contains("No trailer"));
        server = AppHost.server();

        // ID 999 is not in the downloaded content, yet sharing is still expected to open a
        // chooser.
        HomeMovieDetailActivity gone = open(HomeMovieDetailActivity.class, 999, 1);
        shadowOf(gone).clickMenuItem(R.id.menu_item_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gone).getNextStartedActivity().getAction());
    }

    /** The texts of the dialog fragment shown under the tag, or "" while there is none. */
    public static String dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        // findFragmentByTag gives null when no fragment has the tag, and getDialog is null before
        // the dialog exists; both cases give "".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null ? "" : AppHost.texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void theWebViewsBackForwardAndRefreshButtonsWork() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.URL, "https://mnet.example/more/101")
                .putExtra(WebViewActivity.TITLE, "More").putExtra(WebViewActivity.PARENT, 1);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.activity_web_view_root)).getChildAt(0);
        // The URL from the extras must be loaded when the screen is set up.
        assertEquals("https://mnet.example/more/101", shadowOf(web).getLastLoadedUrl());
        // Two history entries are pushed first; each button click must then call its WebView
        // method exactly once.
        shadowOf(web).pushEntryToHistory("https://mnet.example/a");
        shadowOf(web).pushEntryToHistory("https://mnet.example/b");
        page.findViewById(R.id.activity_web_view_toolbar_back_button).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.findViewById(R.id.activity_web_view_toolbar_forward_button).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        page.findViewById(R.id.activity_web_view_toolbar_refresh_button).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The error arrives after pause, state save and stop, and the error dialog must still be
        // added in that state.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", "https://mnet.example/b");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("WebViewGenericErrorDialog"));
        // Finishing before destroy makes the destroy a final one, in which the WebView is expected
        // to be destroyed.
        page.finish();
        controller.destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void aShowsDetailShowsTheNextEpisodeAndTogglesItAsAFavourite() throws Exception {
        HomeShowDetailActivity show = open(HomeShowDetailActivity.class, 301, 5);
        String shown = texts(show);
        assertTrue(shown, shown.contains("The Harbour") && shown.contains("Episode 5") && shown.contains("All about The Harbour."));

        shadowOf(show).clickMenuItem(R.id.menu_item_favourite);
        // Idling runs the work posted by the click before the Realm row, subscription, dialog and
        // last logged event are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Realm realm = Database.getInstance(app);
        assertEquals("The Harbour", realm.where(ShowFavourite.class).equalTo("favouriteTerm", "fav-301").findFirst().getName());
        assertTrue(PushService.getSubscriptions().contains("favourite-fav-301"));
        assertNotNull(show.getSupportFragmentManager().findFragmentByTag("FavouriteInformationDialogFragment"));
        assertTrue(FlurryAgent.loggedEvents().get(FlurryAgent.loggedEvents().size() - 1).startsWith("Show Favourite Set"));

        // A second click must undo all of it: the row is removed and the subscription dropped.
        shadowOf(show).clickMenuItem(R.id.menu_item_favourite);
        // refresh lets this Realm instance see the deletion made by the click.
        realm.refresh();
        assertEquals(null, realm.where(ShowFavourite.class).equalTo("favouriteTerm", "fav-301").findFirst());
        assertFalse(PushService.getSubscriptions().contains("favourite-fav-301"));
        realm.close();
    }

    @Test
    public void festivalAndBingeWeekendDetailsListTheirCardsWhichOpenTheDetails() throws Exception {
        // Festivals and binge weekends take no episode, so 0 is passed.
        HomeFestivalDetailActivity festival = open(HomeFestivalDetailActivity.class, 201, 0);
        String shown = texts(festival);
        assertTrue(shown, shown.contains("Classics Festival") && shown.contains("The Long Road") && shown.contains("Silver Screen"));
        AppHost.click(festival.findViewById(R.id.detail_listview), "Silver Screen");
        // The "Silver Screen" card must open the movie detail with ID 111; the binge weekend's
        // card below must open show 311.
        assertEquals(111, AppHost.next(festival, HomeMovieDetailActivity.class).getIntent().getIntExtra("ID", 0));

        HomeBingeWeekendDetailActivity binge = open(HomeBingeWeekendDetailActivity.class, 401, 0);
        shown = texts(binge);
        assertTrue(shown, shown.contains("Crime Weekend") && shown.contains("Detective Lane"));
        AppHost.click(binge.findViewById(R.id.detail_listview), "Detective Lane");
        assertEquals(311, AppHost.next(binge, HomeShowDetailActivity.class).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void aMediaCollectionOpensWithItsTitleAndItems() throws Exception {
        // The collection screen takes its title and a string resource id for its loading text as
        // extras.
        Intent intent = new Intent(app, MediaCollectionDetailActivity.class).putExtra("CollectionDetailActivityTitle", "Videos")
                .putExtra("CollectionDetailActivityLoadingTextResourceID", R.string.hud_detail_collection_videos_loading_message);
        MediaCollectionDetailActivity collection = Robolectric.buildActivity(MediaCollectionDetailActivity.class, intent).setup().get();
        // Loading the collection is given 500 ms before its list is read and expected to be
        // non-empty.
        AppHost.settle(500);
        String shown = texts(collection);
        assertTrue(shown, shown.contains("Videos"));
        assertTrue(((ListView) collection.findViewById(R.id.detail_listview)).getAdapter().getCount() > 0);
    }
}
