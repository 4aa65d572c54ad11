/*
 * Stores JSON feed items in Realm through the Gson property bags and parsing helpers, then queries
 * them the way the home pages do. setUp parses one movie, ID 7, in the first-time-on-tv category
 * airing 20:00 to 22:00 on DAY, and one show, ID 9, season 2, in the premiere category, with
 * episode 1 at 18:00 on DAY and episode 2 at 18:00 the next day. The tests cover queries through
 * links and day ranges, categories shared by several items and a festival's end time, deleted
 * rows, and the Database open path that stamps the version, seeds countries and migrates a file
 * whose Show table has lost a column.
 */
package com.calvivio.mnetapp.home.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieCategory;
import com.calvivio.mnetapp.home.model.MovieFestival;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowCategory;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.home.parsing.MovieFestivalParsingHelper;
import com.calvivio.mnetapp.home.parsing.MovieParsingHelper;
import com.calvivio.mnetapp.home.parsing.ParsingHelper;
import com.calvivio.mnetapp.home.parsing.ShowParsingHelper;
import com.calvivio.mnetapp.network.model.Country;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.Table;

/** Feed items stored by the parsing helpers, found again by the pages' own queries. */
@RunWith(RobolectricTestRunner.class)
public class StoredContentTest {
    /**
     * Midnight two days ahead, so every airtime built from it is in the future and queries with
     * startDateTime on or after now find them whatever time the test runs.
     */
    private static final DateTime DAY = DateTime.now().plusDays(2).withTimeAtStartOfDay();
    private Application app;
    private Realm realm;

    /**
     * Hours past 24 roll onto later days, so at(42) is 18:00 on the day after DAY.
     */
    private static String at(int hour) {
        return DAY.plusHours(hour).toString();
    }

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        realm = Database.getInstance(app);
        String movie = "{reminder_set_id:'m1', ID:7, title:'Film', start_datetime:'" + at(20) + "', end_datetime:'" + at(22)
                + "', categories:[{slug:'first-time-on-tv', name:'First'}], images:{}}";
        String show = "{reminder_set_id:'s1', ID:9, title:'Series', season_number:2, favourite_term:'series', categories:[{slug:'premiere', name:'P'}], images:{},"
                + " episodes:[{episode_number:1, start_datetime:'" + at(18) + "', end_datetime:'" + at(19) + "'},"
                + " {episode_number:2, start_datetime:'" + at(42) + "', end_datetime:'" + at(43) + "'}]}";
        // The parse calls write to Realm, so they run inside one write transaction that is
        // committed after both items are stored.
        realm.beginTransaction();
        ParsingHelper parsingHelper = new ParsingHelper(realm, app.getResources());
        // The same empty map is passed for every map argument of the helpers.
        HashMap<String, RealmObject> none = new HashMap<>();
        new MovieParsingHelper(realm).parse(new Gson().fromJson(movie, MovieParsingHelper.MoviePropertyBag.class), parsingHelper, none);
        new ShowParsingHelper(realm).parse(new Gson().fromJson(show, ShowParsingHelper.ShowPropertyBag.class), parsingHelper, none, none);
        realm.commitTransaction();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void thePagesFindParsedItemsThroughLinksAndDayRanges() {
        // Follows the categories link by slug and also requires a future start, as the home pages'
        // queries do.
        assertEquals("Film", realm.where(Movie.class).equalTo("categories.slug", "first-time-on-tv").greaterThanOrEqualTo("startDateTime", new Date()).findFirst().getTitle());
        // Episodes reach their show's categories through the show link, so the slug filter is
        // applied to the parent show.
        ShowEpisode premiere = realm.where(ShowEpisode.class).greaterThanOrEqualTo("startDateTime", new Date()).equalTo("episodeNumber", 1)
                .equalTo("show.categories.slug", "premiere").findFirst();
        assertEquals("Series", premiere.getShow().getTitle());
        // No stored show has this slug, so the query finds nothing and returns null.
        assertNull(realm.where(ShowEpisode.class).equalTo("show.categories.slug", "local-productions").findFirst());

        // endOfDay is 23:59:59 on DAY; the movie airs on DAY only, giving 1 then 0, and episode 2
        // at 18:00 the next day gives the show count of 1.
        DateTime endOfDay = DAY.plusDays(1).minusSeconds(1);
        assertEquals(1, new MoviesDayFragment().getRealmResults(DAY, endOfDay, realm).size());
        assertEquals(0, new MoviesDayFragment().getRealmResults(DAY.plusDays(1), endOfDay.plusDays(1), realm).size());
        assertEquals(1, new ShowsDayFragment().getRealmResults(DAY.plusDays(1), endOfDay.plusDays(1), realm).size());
        // Sorting by seasonNumber with false is descending, so the first result holds the highest
        // season, 2.
        assertEquals(2, realm.where(Show.class).equalTo("favouriteTerm", "series").findAllSorted("seasonNumber", false).first().getSeasonNumber());
    }

    @Test
    public void aCategoryLinksEveryItemThatNamesItAndAFestivalEndsWithItsLastMovie() {
        // The sequel airs 22:00 to 24:00, so it ends at midnight at the start of the next day.
        String sequel = "{reminder_set_id:'m2', ID:8, title:'Sequel', start_datetime:'" + at(22) + "', end_datetime:'" + at(24)
                + "', categories:[{slug:'first-time-on-tv', name:'First'}], images:{}}";
        // The festival embeds movie 7 again, with the same data as in setUp, followed by the
        // sequel.
        String festival = "{ID:3, title:'Fest', movies:[{reminder_set_id:'m1', ID:7, title:'Film', start_datetime:'" + at(20)
                + "', end_datetime:'" + at(22) + "', categories:[{slug:'first-time-on-tv', name:'First'}], images:{}}, " + sequel + "]}";
        String spinOff = "{reminder_set_id:'s2', ID:10, title:'Spin-off', categories:[{slug:'premiere', name:'P'}], images:{},"
                + " episodes:[{episode_number:1, start_datetime:'" + at(30) + "', end_datetime:'" + at(31) + "'}]}";
        realm.beginTransaction();
        ParsingHelper parsingHelper = new ParsingHelper(realm, app.getResources());
        HashMap<String, RealmObject> none = new HashMap<>();
        MovieFestival fest = new MovieFestivalParsingHelper(realm).parse(new Gson().fromJson(festival, MovieFestivalParsingHelper.MovieFestivalPropertyBag.class),
                parsingHelper, new MovieParsingHelper(realm), none);
        ShowParsingHelper shows = new ShowParsingHelper(realm);
        shows.parse(new Gson().fromJson(spinOff, ShowParsingHelper.ShowPropertyBag.class), parsingHelper, none, none);
        // The spin-off JSON is parsed again with the reminder set ID and ID of the show stored in
        // setUp, so show 9 is parsed a second time with the premiere category.
        shows.parse(new Gson().fromJson(spinOff.replace("'s2', ID:10", "'s1', ID:9"), ShowParsingHelper.ShowPropertyBag.class), parsingHelper, none, none);
        realm.commitTransaction();

        // Movies 7 and 8 both name this category; movie 7, parsed twice, is counted once, so the
        // count is 2.
        assertEquals(2, realm.where(MovieCategory.class).equalTo("slug", "first-time-on-tv").findFirst().getMovies().size());
        // Shows 9 and 10 are linked once each although show 9 was parsed twice.
        assertEquals(2, realm.where(ShowCategory.class).equalTo("slug", "premiere").findFirst().getShows().size());
        // The festival's end is the sequel's end at(24), the end of its last movie.
        assertEquals(DateTime.parse(at(24)).toDate(), fest.getEndDateTime());
    }

    @Test
    public void deletedRowsTurnInvalidAndLeaveTheirLinks() {
        Show show = realm.where(Show.class).equalTo("id", 9).findFirst();
        ShowEpisode first = realm.where(ShowEpisode.class).equalTo("episodeNumber", 1).findFirst();
        ShowEpisode second = realm.where(ShowEpisode.class).equalTo("episodeNumber", 2).findFirst();
        realm.beginTransaction();
        // Removing the row invalidates the Java object that pointed to it, while the other episode
        // object stays usable and keeps its number.
        first.removeFromRealm();
        realm.commitTransaction();
        assertFalse(first.isValid());
        assertTrue(second.isValid());
        assertEquals(2, second.getEpisodeNumber());
        // The show's episodes list drops the removed row, going from 2 entries to 1.
        assertEquals(1, show.getEpisodes().size());

        realm.beginTransaction();
        realm.where(Movie.class).findAll().clear();
        // cancelTransaction rolls back the clear, so the one movie from setUp is still stored.
        realm.cancelTransaction();
        assertEquals(1, realm.allObjects(Movie.class).size());
    }

    @Test
    public void openingStampsTheVersionSeedsCountriesAndMigratesAnOldFile() {
        // Opening Realm in setUp already recorded the schema version in preferences and seeded the
        // country list.
        assertTrue(Preferences.isRealmVersionSet(app));
        assertEquals("South Africa", realm.where(Country.class).equalTo("isoCode", "ZA").findFirst().getName());
        realm.beginTransaction();
        // A reminder with ID s1 is added so the test can check it outlives the migration.
        realm.createObject(Reminder.class).setId("s1");
        Table shows = realm.getTable(Show.class);
        // Dropping a column from the Show table makes the file's schema differ from the model
        // classes.
        shows.removeColumn(shows.getColumnIndex("permalink"));
        realm.commitTransaction();
        // Records a home download date so its reset by the reopen can be seen.
        Preferences.setHomeLastDownloadDate(app);

        // Reopening with the changed schema empties shows and movies but keeps the reminder, and
        // resets the last download date to epoch 0.
        Realm migrated = Database.getInstance(app);
        assertEquals(0, migrated.allObjects(Show.class).size());
        assertEquals(0, migrated.allObjects(Movie.class).size());
        assertEquals("s1", migrated.allObjects(Reminder.class).first().getId());
        assertEquals(0L, Preferences.getHomeLastDownloadDate(app).getMillis());
        migrated.close();
    }
}
