// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the marker of the generated proxy classes.
package io.realm.internal;

public interface RealmObjectProxy {
}
