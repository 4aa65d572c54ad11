// Stand-in for Realm's io.realm.internal.LinkView: the row indices of one link-list cell.
package io.realm.internal;

import java.util.List;

public class LinkView {
    private final Object lock;
    private final List<Long> links;

    LinkView(Object lock, List<Long> links) {
        this.lock = lock;
        this.links = links;
    }

    public long size() {
        synchronized (lock) {
            return links.size();
        }
    }

    public long getTargetRowIndex(long position) {
        synchronized (lock) {
            return links.get((int) position);
        }
    }

    public void add(long rowIndex) {
        synchronized (lock) {
            links.add(rowIndex);
        }
    }

    public void clear() {
        synchronized (lock) {
            links.clear();
        }
    }
}
