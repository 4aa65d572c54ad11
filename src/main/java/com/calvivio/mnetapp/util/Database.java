/*
 * Opens the app's Realm database, brings an existing file up to schema version realmVersion(), and
 * fills the Country table from a bundled CSV on first use. getInstance first tries a plain open.
 * If the preference flag says the file is not yet version-stamped, it closes, stamps and reopens;
 * if Realm reports a needed migration, it runs Migration and reopens. In every case loadCountries
 * runs on the instance before it is returned, so callers get a populated Country table unless
 * reading the CSV fails.
 */
package com.calvivio.mnetapp.util;

import android.content.Context;

import com.calvivio.mnetapp.Migration;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.model.Country;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Database {
    public static long realmVersion() {
        return 2;
    }

    public static String realmFilename() {
        return "default.realm";
    }
    public static Realm getInstance(Context context) {
        return getInstance(context, realmFilename());
    }

    public static Realm getInstance(Context context, String filename) {
        Realm realm;
        try {
            realm = Realm.getInstance(context, filename);
            // The first instance is closed before the version stamp migrates the file, and the
            // reopen returns an instance opened after it.
            if (!Preferences.isRealmVersionSet(context)) {
                realm.close();
                setRealmVersion(context);
                realm = Realm.getInstance(context, filename);
            }
        } catch (RealmMigrationNeededException e) {
            // The path is the app files directory plus filename. After migrating, the flag is set,
            // so the stamping step in the try branch is skipped on later opens.
            Realm.migrateRealmAtPath(context.getFilesDir() + "/" + filename, new Migration(context));
            realm = Realm.getInstance(context, filename);
            Preferences.setRealmVersionSet(context);
        }
        loadCountries(context, realm);
        return realm;
    }

    /**
     * Fills the Country table from the shipped list (res/raw/countries.csv, "ISO,Name" lines) when
     * it is empty, since the countries come from no download.
     */
    private static void loadCountries(Context context, Realm realm) {
        // Runs on every getInstance call but loads only when the table is empty, so repeated opens
        // add no duplicate rows.
        if (!realm.where(Country.class).findAll().isEmpty()) {
            return;
        }
        realm.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.countries), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Country country = realm.createObject(Country.class);
                // Splits at the first comma: ZA,South Africa gives code ZA and name South Africa,
                // and any later commas stay part of the name.
                country.setIsoCode(line.substring(0, line.indexOf(',')));
                country.setName(line.substring(line.indexOf(',') + 1));
            }
            realm.commitTransaction();
        } catch (IOException e) {
            // Cancelling drops every Country created so far in this transaction, so a failed read
            // leaves the table empty and the load is tried again on the next open.
            realm.cancelTransaction();
        }
    }

    /**
     * Returns false without touching the file when already stamped. Otherwise it runs a migration
     * on default.realm in the files directory that changes no data and only returns realmVersion()
     * as the new version, then records the flag.
     */
    private static boolean setRealmVersion(Context context) {
        if (Preferences.isRealmVersionSet(context))
            return false;

        String realmFilePath = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        Realm.migrateRealmAtPath(realmFilePath, new RealmMigration() {
            @Override
            public long execute(Realm realm, long oldVersion) {
                return realmVersion();
            }
        });
        Preferences.setRealmVersionSet(context);
        return true;
    }
}
