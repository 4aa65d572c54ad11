// Stand-in for Realm's io.realm.internal.ColumnType (realm-android 0.82 is not served here): the column types the proxies use.
package io.realm.internal;

public enum ColumnType {
    INTEGER, BOOLEAN, STRING, DATE, LINK, LINK_LIST
}
