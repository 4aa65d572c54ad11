// Stand-in for Realm's io.realm.RealmObject: the base of the models. A model made with new is unmanaged
// (no realm, no row) until copyToRealm; a managed one reads and writes its row through its proxy.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    public boolean isValid() {
        return realm != null && !realm.isClosed() && row != null && row.isAttached();
    }

    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfValid();
        row.getTable().removeRow(row.getIndex());
    }
}
