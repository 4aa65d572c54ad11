/*
 * Empties every downloaded-content table and strips all its columns, then resets three stored
 * preferences tied to that content and reports the current schema version. execute is the
 * RealmMigration callback. The Context from the constructor is used only for those preference
 * writes.
 */
package com.calvivio.mnetapp;

import android.content.Context;

import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieCategory;
import com.calvivio.mnetapp.home.model.MovieFestival;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;
import com.calvivio.mnetapp.home.model.ShowCategory;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideDate;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.internal.Table;

/**
 * Brings an older file to the current schema. The downloaded content is dropped, so its tables are
 * made again in the current layout, and is downloaded afresh; reminders, favourites and countries
 * are kept.
 */
public class Migration implements RealmMigration {
    /**
     * Tables wiped by execute. A model class left out of this array keeps its rows and columns
     * unchanged through the migration.
     */
    private static final Class<?>[] DOWNLOADED = {Show.class, ShowEpisode.class, ShowCategory.class, ShowBingeWeekend.class,
            Movie.class, MovieCategory.class, MovieFestival.class, TVGuideEntry.class, TVGuideChannel.class, TVGuideDate.class};

    private final Context context;

    public Migration(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public long execute(Realm realm, long oldVersion) {
        for (Class<?> clazz : DOWNLOADED) {
            // The cast is unchecked because the array holds Class<?>, so every entry must be a
            // RealmObject subclass.
            Table table = realm.getTable((Class<? extends RealmObject>) clazz);
            table.clear();
            // Column 0 is removed until none remain, because each removal shifts the later columns
            // down one index. Removing by a rising index would skip every other column.
            while (table.getColumnCount() > 0) {
                table.removeColumn(0);
            }
        }
        // These values describe content the loop has just deleted, so they are reset along with
        // it.
        Preferences.setHomeLastPlatform(context, null);
        Preferences.setHomeLastDownloadDate(context, 0L);
        Preferences.setTVGuideLastCountryCode(context, null);
        // The current version is returned whatever oldVersion was, so a file of any older version
        // goes through the same wipe in one step.
        return Database.realmVersion();
    }
}
