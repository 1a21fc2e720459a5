/*
 * Stand-in for the Realm database (io.realm), whose served versions are native-code builds that
 * do not load on this host: the base class of stored model classes. An object returned by
 * Realm.copyToRealm or a query is "managed": it is the stored object itself, and changes made to it
 * inside a transaction are written out when the transaction is committed.
 */
package io.realm;

public abstract class RealmObject {

    /** The store this object belongs to; null while unmanaged or after deletion. */
    transient RealmStore store;

    /**
     * Deletes this managed object from the store; it must be called inside a transaction. The
     * deletion is written out with the transaction's commit.
     */
    public final void deleteFromRealm() {
        RealmStore owner = store;
        if (owner == null) {
            throw new IllegalStateException("Object is not managed by Realm, or was already deleted");
        }
        owner.delete(this);
    }
}
