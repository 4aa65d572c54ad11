/*
 * Exercises the TV guide screens under Robolectric against a content server started fresh for each
 * test, with the app set to South Africa. guide() builds the guide and blocks until the On Now
 * list has rows. Tests read rows from the list adapters and read rendered text after texts() lays
 * a view out, then check which activity a click starts. The tests cover On Now ordering, the By
 * Channel picker and the choice it stores, the detail screen's dependence on country, the error
 * and Reload path, reloading after a country change, and two parsing rules for channel logos and
 * ratings.
 */
package com.calvivio.mnetapp.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.detail.TVGuideDetailActivity;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideChannelParsingHelper;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideEntryParsingHelper;
import com.calvivio.mnetapp.util.Preferences;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/** The TV guide's On Now and By Channel tabs, and a programme's detail, from the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TVGuideTest {
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = AppHost.startIn("ZA");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lays the view out before reading, so list rows exist as child views and their text is
     * included.
     */
    private static String texts(View view) {
        AppHost.layOut(view);
        return AppHost.texts(view);
    }

    /**
     * Each check in the wait guards the next: the list, then its adapter, can still be null while
     * loading, and && stops at the first that fails.
     */
    private TVGuideActivity guide() throws Exception {
        TVGuideActivity guide = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        AppHost.waitFor(() -> guide.findViewById(R.id.tv_guide_on_now_listview) != null
                && ((ListView) guide.findViewById(R.id.tv_guide_on_now_listview)).getAdapter() != null
                && ((ListView) guide.findViewById(R.id.tv_guide_on_now_listview)).getAdapter().getCount() > 0);
        return guide;
    }

    @Test
    public void onNowListsEveryChannelSoonestEndingFirstAndARowOpensItsDetail() throws Exception {
        TVGuideActivity guide = guide();
        ListView onNow = (ListView) guide.findViewById(R.id.tv_guide_on_now_listview);
        ListAdapter rows = onNow.getAdapter();
        // Starts at the epoch, so the first entry always passes the ordering check.
        Date previousEnd = new Date(0);
        int entries = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            // The adapter also holds rows that are not guide entries; only TVGuideEntry rows are
            // checked and counted.
            if (rows.getItem(i) instanceof TVGuideEntry) {
                TVGuideEntry entry = (TVGuideEntry) rows.getItem(i);
                // End times must not decrease; two entries ending at the same time pass because
                // the check uses !before.
                assertTrue(entry.getTitle(), !entry.getEndDateTime().before(previousEnd));
                // Every entry must be airing now: it started at or before now and ends after now.
                assertTrue(!entry.getStartDateTime().after(new Date()) && entry.getEndDateTime().after(new Date()));
                previousEnd = entry.getEndDateTime();
                entries++;
            }
        }
        // Four entries, one for each channel the guide lists.
        assertEquals(4, entries);
        assertTrue(texts(onNow).contains("Remaining"));

        // Clicking the first entry must start the detail activity, carrying that entry's EventID
        // as an extra.
        AppHost.clickItem(onNow, firstEntry(rows));
        Intent detail = shadowOf(guide).getNextStartedActivity();
        assertEquals(TVGuideDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((TVGuideEntry) rows.getItem(firstEntry(rows))).getEventID(), detail.getStringExtra("EventID"));
    }

    /**
     * Returns the index of the first TVGuideEntry row; the loop has no upper bound, so it is only
     * called on a list known to hold an entry.
     */
    private static int firstEntry(ListAdapter rows) {
        for (int i = 0; ; i++) if (rows.getItem(i) instanceof TVGuideEntry) return i;
    }

    @Test
    public void byChannelShowsThePickedChannelsDayAndRemembersThePick() throws Exception {
        TVGuideActivity guide = guide();
        // Advances the main looper clock by 100 ms so that posted work due by then runs before the
        // tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.click(guide.findViewById(R.id.tvguide_segmented_control), "By Channel");
        AppHost.waitFor(() -> guide.findViewById(R.id.tv_guide_channel_picker_button) != null);
        View picker = guide.findViewById(R.id.tv_guide_channel_picker_button);
        // With no stored choice, the picker starts on Channel 101.
        assertTrue(texts(picker).contains("Channel 101"));

        picker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment byChannel = guide.getSupportFragmentManager().findFragmentById(R.id.tvguide_fragment_container);
        // The picker dialog belongs to the By Channel fragment's child fragment manager, not the
        // activity's, so it is looked up there.
        DialogFragment dialog = (DialogFragment) byChannel.getChildFragmentManager().findFragmentByTag("TVGuideChannelPickerDialogFragment");
        ListView channels = findList(dialog.getDialog().getWindow().getDecorView());
        assertEquals(4, channels.getCount());
        // Row index 3 is the fourth of the four channels; choosing it stores the MZANSI tag and
        // relabels the button Channel 161.
        AppHost.clickItem(channels, 3);
        assertEquals("MZANSI", Preferences.lastSelectedChannel(app));
        assertTrue(texts(guide.findViewById(R.id.tv_guide_channel_picker_button)).contains("Channel 161"));
        ListView day = (ListView) guide.findViewById(R.id.tv_guide_by_channel_listview);
        String shown = texts(day);
        // Which section heading appears depends on the time of day the test runs, so either
        // heading is accepted.
        assertTrue(shown, shown.contains("Later today") || shown.contains("On now"));
        assertTrue(shown, shown.contains("Soapie") || shown.contains("Music Hour") || shown.contains("Reality"));
        assertFalse(shown, shown.contains("Feature Film"));

        // The footer row of the day list opens the 14-day guide activity.
        AppHost.click(day, "For the 14 day guide, open DStv Now");
        assertEquals(TVGuide14DayGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order; returns the first ListView it finds, or null if the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * In South Africa the detail shows the title, an "About <title>." line, the time remaining and
     * a Record row.
     */
    @Test
    public void aProgrammesDetailShowsItsTimesAndOffersRecordingInSouthAfricaOnly() throws Exception {
        TVGuideActivity guide = guide();
        ListAdapter rows = ((ListView) guide.findViewById(R.id.tv_guide_on_now_listview)).getAdapter();
        TVGuideEntry entry = (TVGuideEntry) rows.getItem(firstEntry(rows));
        Intent intent = new Intent(app, TVGuideDetailActivity.class).putExtra("EventID", entry.getEventID());
        TVGuideDetailActivity detail = Robolectric.buildActivity(TVGuideDetailActivity.class, intent).setup().get();
        String shown = texts(detail.findViewById(R.id.detail_listview));
        assertTrue(shown, shown.contains(entry.getTitle()) && shown.contains("About " + entry.getTitle() + ".") && shown.contains("Remaining") && shown.contains("Record"));

        // The same programme viewed with Nigeria as the country has no Record row.
        Preferences.setCountryCode(app, "NG");
        detail = Robolectric.buildActivity(TVGuideDetailActivity.class, intent).setup().get();
        assertFalse(texts(detail.findViewById(R.id.detail_listview)).contains("Record"));

        // An EventID that matches no stored entry leaves the detail list without an adapter.
        Intent gone = new Intent(app, TVGuideDetailActivity.class).putExtra("EventID", "no-longer-in-the-guide");
        detail = Robolectric.buildActivity(TVGuideDetailActivity.class, gone).setup().get();
        assertEquals(null, ((ListView) detail.findViewById(R.id.detail_listview)).getAdapter());
    }

    @Test
    public void aFailedDownloadShowsTheErrorAndReloadBringsTheGuide() throws Exception {
        // With the server stopped before the guide loads, the download fails; the error text
        // replaces the loading text.
        server.stop();
        TVGuideActivity guide = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        AppHost.waitFor(() -> AppHost.texts(guide.getWindow().getDecorView()).contains("Something went wrong while loading."));
        assertFalse(AppHost.texts(guide.getWindow().getDecorView()).contains("Loading the TV guide"));
        // The new server goes into the field so that tearDown stops it.
        server = AppHost.server();
        AppHost.click(guide.getWindow().getDecorView(), "Reload");
        AppHost.waitFor(() -> AppHost.texts(guide.getWindow().getDecorView()).contains("Remaining"));
        // After a successful reload, the Reload button is gone.
        assertFalse(AppHost.texts(guide.getWindow().getDecorView()).contains("Reload"));
    }

    @Test
    public void aNewCountryReloadsTheChannelsAndThe14DayGuideOffersTheCompanionApp() throws Exception {
        org.robolectric.android.controller.ActivityController<TVGuideActivity> screen = Robolectric.buildActivity(TVGuideActivity.class).setup();
        AppHost.waitFor(() -> AppHost.texts(screen.get().getWindow().getDecorView()).contains("Remaining"));
        android.os.Bundle saved = new android.os.Bundle();
        // The saved state, passed through afterProcessDeath, must still build a guide that loads.
        screen.saveInstanceState(saved);
        TVGuideActivity restored = Robolectric.buildActivity(TVGuideActivity.class).setup(AppHost.afterProcessDeath(saved)).get();
        AppHost.waitFor(() -> AppHost.texts(restored.getWindow().getDecorView()).contains("Remaining"));
        // Pausing, changing the country to Nigeria and resuming makes the screen reload its
        // channels until three are stored.
        screen.pause();
        Preferences.setCountryCode(app, "NG");
        screen.resume();
        AppHost.waitFor(() -> channels() == 3);

        TVGuide14DayGuideActivity guide = Robolectric.buildActivity(TVGuide14DayGuideActivity.class).setup().get();
        // Install on the 14-day guide opens the store listing of the companion app.
        AppHost.click(guide.findViewById(R.id.tv_guide_14_day_guide_listview), "Install");
        assertEquals("market://details?id=com.dstv.now.android", shadowOf(guide).getNextStartedActivity().getDataString());
    }

    /**
     * Counts stored channels; the finally block closes the Realm even if the count throws.
     */
    private int channels() {
        io.realm.Realm realm = com.calvivio.mnetapp.util.Database.getInstance(app);
        try {
            return realm.allObjects(com.calvivio.mnetapp.tvguide.model.TVGuideChannel.class).size();
        } finally {
            realm.close();
        }
    }

    /**
     * An https logo URL is kept as it is, and an http one is rewritten to https without doubling
     * the scheme.
     */
    @Test
    public void channelLogosAreMadeSecureOnce() {
        TVGuideChannelParsingHelper.ChannelPropertyBag bag = new TVGuideChannelParsingHelper.ChannelPropertyBag();
        bag.guideTag = "MNET";
        // Gson's JsonParser accepts the single-quoted JSON here because it parses leniently.
        bag.images = new com.google.gson.JsonParser().parse("{'mnet-iphone-channel-image3x':['https://logos.example/a.png']}").getAsJsonObject();
        assertEquals("https://logos.example/a.png", TVGuideChannelParsingHelper.parse(bag).getChannelImageURL());
        bag.images = new com.google.gson.JsonParser().parse("{'mnet-iphone-channel-image3x':['http://logos.example/a.png']}").getAsJsonObject();
        assertEquals("https://logos.example/a.png", TVGuideChannelParsingHelper.parse(bag).getChannelImageURL());
    }

    /**
     * A rating alone is kept as it is; with classification "13-V" the parts are joined and the
     * hyphen dropped, giving "PG13V".
     */
    @Test
    public void aRatingWithoutAClassificationIsShownAlone() {
        TVGuideEntryParsingHelper.EntryPropertyBag bag = new TVGuideEntryParsingHelper.EntryPropertyBag();
        bag.id = "1";
        bag.startDateTime = new org.joda.time.DateTime().toString();
        bag.rating = "PG";
        assertEquals("PG", TVGuideEntryParsingHelper.parse(bag).getRating());
        bag.maturityClassification = "13-V";
        assertEquals("PG13V", TVGuideEntryParsingHelper.parse(bag).getRating());
    }
}
