/*
 * Creates or updates a stored ShowBingeWeekend from a parsed property bag, linking it to its shows
 * and taking its date span from them. The Realm constructor seeds bingeWeekendsToRemove with every
 * stored binge weekend, keyed by its ID as a string. Each successful parse drops its own entry, so
 * after a run the map holds only those absent from the input. Shows are looked up through
 * parsingHelper or parsed with showParsingHelper, which receives the reminder and favourite
 * removal maps passed in.
 */
package com.calvivio.mnetapp.home.parsing;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.joda.time.DateTime;

public class BingeWeekendParsingHelper {

    /**
     * Stored binge weekends not yet seen in this run, keyed by getKey(ID); the no-argument
     * constructor leaves it empty.
     */
    private HashMap<String, RealmObject> bingeWeekendsToRemove;

    public BingeWeekendParsingHelper() {
        this.bingeWeekendsToRemove = new HashMap<>();
    }

    public BingeWeekendParsingHelper(Realm realm) {
        this.bingeWeekendsToRemove = createBingeWeekendsToRemove(realm);
    }

    public static class BingeWeekendPropertyBag {
        public int ID;

        public String title;

        public String body;

        public JsonObject images;

        public Collection<ShowParsingHelper.ShowPropertyBag> shows;
    }

    /**
     * Returns null when the bag or its show list is null, or when no show could be found or
     * parsed; otherwise it returns the stored object with its shows replaced by this bag's shows.
     */
    public ShowBingeWeekend parse(BingeWeekendPropertyBag bingeWeekendPropertyBag, ParsingHelper parsingHelper, ShowParsingHelper showParsingHelper, HashMap<String, RealmObject> remindersToRemove, HashMap<String, RealmObject> favouritesToRemove) {
        ShowBingeWeekend returnBingeWeekend = null;

        if (bingeWeekendPropertyBag == null)
            return returnBingeWeekend;

        if (bingeWeekendPropertyBag.shows == null)
            return returnBingeWeekend;

        DateTime startDateTime = null;
        DateTime endDateTime = null;

        ArrayList<Show> shows = new ArrayList<>();

        for (ShowParsingHelper.ShowPropertyBag showPropertyBag : bingeWeekendPropertyBag.shows) {
            if (showPropertyBag == null) {
                continue;
            }

            Show show = parsingHelper.findShowWithID(showPropertyBag.ID);

            // A stored show not yet parsed in this run is still marked for removal: parse it.
            if (show == null || showParsingHelper.getShowsToRemove().containsKey(show.getReminderSetID()))
                show = showParsingHelper.parse(showPropertyBag, parsingHelper, remindersToRemove, favouritesToRemove);

            if (show == null)
                continue;

            // The span runs from the earliest show start to the latest start of any show's last
            // episode; a show starting at 18:00 whose last episode starts at 23:00, together with
            // another from 20:00 to 21:00, gives 18:00 to 23:00.
            DateTime localStartDateTime = new DateTime(show.getStartDateTime());
            DateTime localEndDateTime = new DateTime(show.getLastEpisode().getStartDateTime());

            startDateTime = (startDateTime == null || localStartDateTime.isBefore(startDateTime)) ? localStartDateTime : startDateTime;
            endDateTime = (endDateTime == null || localEndDateTime.isAfter(endDateTime)) ? localEndDateTime : endDateTime;

            // The link is cleared here and set again below once the binge weekend object exists.
            show.setBingeWeekend(null);
            shows.add(show);
        }

        // startDateTime stays null only when no show was kept, so no empty binge weekend is
        // created or taken off the removal map.
        if (startDateTime == null)
            return returnBingeWeekend;

        returnBingeWeekend = parsingHelper.findOrCreateRealmObject(ShowBingeWeekend.class, "bingeWeekendID", bingeWeekendPropertyBag.ID);

        bingeWeekendsToRemove.remove(getKey(bingeWeekendPropertyBag.ID));

        returnBingeWeekend.setBingeWeekendID(bingeWeekendPropertyBag.ID);

        returnBingeWeekend.setStartDateTime(startDateTime.toDate());
        returnBingeWeekend.setEndDateTime(endDateTime.toDate());

        // Shows linked before but missing from this bag lose their back-link before the list is
        // rebuilt.
        for (Show show : returnBingeWeekend.getShows()) {
            show.setBingeWeekend(null);
        }
        returnBingeWeekend.getShows().clear();

        for (Show show : shows) {
            show.setBingeWeekend(returnBingeWeekend);
            returnBingeWeekend.getShows().add(show);
        }

        // A null or empty title or body leaves the stored text as it was.
        if (!TextUtils.isEmpty(bingeWeekendPropertyBag.title))
            returnBingeWeekend.setTitle(bingeWeekendPropertyBag.title);

        if (!TextUtils.isEmpty(bingeWeekendPropertyBag.body))
            returnBingeWeekend.setDescription(bingeWeekendPropertyBag.body);

        if (bingeWeekendPropertyBag.images != null) {
            parsingHelper.setDetailImages(bingeWeekendPropertyBag.images, returnBingeWeekend);
            parsingHelper.setHomeCardImages(bingeWeekendPropertyBag.images, returnBingeWeekend);
        }

        return returnBingeWeekend;
    }

    public HashMap<String, RealmObject> getBingeWeekendsToRemove() {
        return bingeWeekendsToRemove;
    }

    private HashMap<String, RealmObject> createBingeWeekendsToRemove(Realm realm) {
        HashMap<String, RealmObject> retVal = new HashMap<>();

        RealmResults<ShowBingeWeekend> bingeWeekends = realm.where(ShowBingeWeekend.class).findAll();
        for (ShowBingeWeekend bingeWeekend : bingeWeekends) {
            retVal.put(getKey(bingeWeekend.getBingeWeekendID()), bingeWeekend);
        }

        return retVal;
    }

    /**
     * For example, ID 42 gives the key "42"; seeding and removal both go through here, so their
     * keys match.
     */
    private String getKey(int bingeWeekendID) {
        return Integer.toString(bingeWeekendID);
    }
}
