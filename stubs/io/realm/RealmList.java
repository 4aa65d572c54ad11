// Stand-in for Realm's io.realm.RealmList: a managed link list. Adding links a managed object; clear removes the links only.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    /**
     * Managed only; Realm's RealmList also offers an unmanaged form.
     */
    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return (int) view.size();
    }

    @Override
    public boolean add(E object) {
        realm.checkIfValid();
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        realm.checkIfValid();
        view.clear();
    }

    public E first() {
        return get(0);
    }
}
