/*
 * Stand-in for the Realm database (io.realm), whose served versions are native-code builds that
 * do not load on this host. It stores model objects (subclasses of RealmObject) for real: the
 * default Realm lives in the file "default.realm.json" in the app's files directory (see
 * RealmStore for the format), so stored objects outlive the screen and the process. All instances
 * of the default Realm share one store; objects it returns are live (the stored objects
 * themselves), and changes made to them inside beginTransaction/commitTransaction are written out
 * at the commit.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    static final String DEFAULT_FILE_NAME = "default.realm.json";

    private static File sDefaultFile;
    private static RealmStore sDefaultStore;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Must be called once, before getDefaultInstance; usually from Application.onCreate. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File file = new File(appContext.getFilesDir(), DEFAULT_FILE_NAME);
        if (!file.equals(sDefaultFile)) {
            sDefaultFile = file;
            sDefaultStore = null;
        }
    }

    /**
     * Every instance shares one store across threads, unlike Realm's thread-confined instances.
     */
    public static synchronized Realm getDefaultInstance() {
        if (sDefaultFile == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (sDefaultStore == null) {
            sDefaultStore = new RealmStore(sDefaultFile);
        }
        return new Realm(sDefaultStore);
    }

    RealmStore store() {
        return store;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Starts a write transaction; another thread's transaction waits until this one ends. */
    public void beginTransaction() {
        store.beginTransaction();
    }

    /** Writes all changes made since beginTransaction to the file and ends the transaction. */
    public void commitTransaction() {
        store.commitTransaction();
    }

    /**
     * Stores a copy of an unmanaged object and returns the managed copy; later changes must be
     * made to the returned object. Must be called inside a transaction.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store.copyToRealm(object);
    }
}
