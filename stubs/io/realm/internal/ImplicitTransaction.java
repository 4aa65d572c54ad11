// Stand-in for Realm's io.realm.internal.ImplicitTransaction: the in-memory contents of one Realm file path,
// shared by every Realm opened on that path in the process. A write transaction holds its lock and can be rolled back.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImplicitTransaction {
    private final String path;
    final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<String, Table.State> snapshot;
    private long version = -1;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** A table that has no columns yet is not yet part of the schema. */
    public synchronized boolean hasTable(String name) {
        Table table = tables.get(name);
        return table != null && table.getColumnCount() > 0;
    }

    /** Returns the table, creating it when it is absent. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public synchronized long getVersion() {
        return version;
    }

    public synchronized void setVersion(long version) {
        this.version = version;
    }

    public void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<String, Table.State>();
            for (Table table : tables.values()) {
                snapshot.put(table.getName(), table.save());
            }
        }
    }

    public synchronized void commitWrite() {
        snapshot = null;
        writeLock.unlock();
    }

    public synchronized void rollbackWrite() {
        for (Map.Entry<String, Table.State> entry : snapshot.entrySet()) {
            tables.get(entry.getKey()).restore(entry.getValue());
        }
        snapshot = null;
        writeLock.unlock();
    }
}
