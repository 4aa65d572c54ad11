// Stand-in for Realm (realm-android 0.82), which no registry here serves and whose native core can't run on the JVM.
// The data of each file path lives in memory for the life of the process, shared by every Realm opened on it.
// Each model's table is made and checked through its generated proxy's initTable and validateTable.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class Realm implements Closeable {
    /** The stored model classes of the app, by simple name; each has io.realm.NameRealmProxy. */
    private static final String[] MODELS = {"Show", "ShowEpisode", "ShowCategory", "ShowFavourite", "ShowBingeWeekend",
            "Movie", "MovieCategory", "MovieFestival", "Reminder", "TVGuideEntry", "TVGuideChannel", "TVGuideDate", "Country"};
    private static final Map<String, ImplicitTransaction> FILES = new HashMap<String, ImplicitTransaction>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private final ImplicitTransaction transaction;
    private boolean closed;
    private boolean inTransaction;

    private Realm(ImplicitTransaction transaction) {
        this.transaction = transaction;
    }

    private static ImplicitTransaction file(String path) {
        synchronized (FILES) {
            ImplicitTransaction transaction = FILES.get(path);
            if (transaction == null) {
                transaction = new ImplicitTransaction(path);
                FILES.put(path, transaction);
            }
            return transaction;
        }
    }

    /** Opens the file under the app's files folder; throws RealmMigrationNeededException when a table does not match. */
    public static Realm getInstance(Context context, String fileName) {
        ImplicitTransaction transaction = file(new File(context.getFilesDir(), fileName).getAbsolutePath());
        synchronized (transaction) {
            for (String model : MODELS) {
                proxyStatic(model, "initTable", transaction);
            }
            for (String model : MODELS) {
                proxyStatic(model, "validateTable", transaction);
            }
        }
        return new Realm(transaction);
    }

    public static void migrateRealmAtPath(String path, RealmMigration migration) {
        ImplicitTransaction transaction = file(path);
        Realm realm = new Realm(transaction);
        realm.beginTransaction();
        try {
            transaction.setVersion(migration.execute(realm, transaction.getVersion()));
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    private static Object proxyStatic(String model, String method, Object... args) {
        try {
            for (Method m : Class.forName("io.realm." + model + "RealmProxy").getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    return m.invoke(null, args);
                }
            }
            throw new RealmException("No " + method + " in the proxy of " + model);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RealmException(e.getCause().toString());
        } catch (ReflectiveOperationException e) {
            throw new RealmException(e.toString());
        }
    }

    private static String modelName(Class<?> clazz) {
        while (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = clazz.getSuperclass();
        }
        return clazz.getSimpleName();
    }

    Table table(Class<? extends RealmObject> clazz) {
        return transaction.getTable("class_" + modelName(clazz));
    }

    /** The table of a model class, for migrations. */
    public Table getTable(Class<? extends RealmObject> clazz) {
        checkIfValid();
        return table(clazz);
    }

    public String getPath() {
        return transaction.getPath();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, table(clazz).addEmptyRow());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        return (E) proxyStatic(modelName(object.getClass()), "copyOrUpdate", this, object, false,
                new HashMap<RealmObject, RealmObjectProxy>());
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        try {
            E object = (E) Class.forName("io.realm." + modelName(clazz) + "RealmProxy").getDeclaredConstructor().newInstance();
            object.realm = this;
            object.row = new Row(table(clazz), rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException(e.toString());
        }
    }

    public void beginTransaction() {
        checkIfValid();
        transaction.beginWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        inTransaction = false;
        transaction.commitWrite();
    }

    public void cancelTransaction() {
        checkIfValid();
        inTransaction = false;
        transaction.rollbackWrite();
    }

    public void executeTransaction(Transaction work) {
        beginTransaction();
        try {
            work.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    /** The data is shared in memory, so every instance always sees the latest commit. */
    public void refresh() {
        checkIfValid();
    }

    /** Nothing to turn off: refresh is the only way to read, and it always sees the latest commit. */
    public void setAutoRefresh(boolean autoRefresh) {
    }

    boolean isClosed() {
        return closed;
    }

    /** Discards an open write transaction. Closing twice does nothing. */
    @Override
    public void close() {
        if (closed) return;
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    /**
     * This checks only for a closed instance, whereas Realm also throws when an instance is used
     * on a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
