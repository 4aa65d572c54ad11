// Stand-in for Realm's io.realm.RealmResults: the rows a query matched, in order. clear deletes them from the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        // A fixed snapshot, unlike Realm's self-updating results.
        this.rows = new ArrayList<Long>(rows);
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return get(0);
    }

    /** Deletes the matched rows from the Realm. */
    @Override
    public void clear() {
        realm.checkIfValid();
        for (int i = 0; i < rows.size(); i++) {
            get(i).removeFromRealm();
        }
        rows.clear();
    }
}
