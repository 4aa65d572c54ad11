// Stand-in for Realm's io.realm.RealmMigration: brings a stored file to the current schema and returns its new version.
package io.realm;

public interface RealmMigration {
    long execute(Realm realm, long oldVersion);
}
