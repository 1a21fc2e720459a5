/*
 * Stand-in for the Realm database (io.realm), whose served versions are native-code builds that
 * do not load on this host: a query over the stored objects of one model class, built from
 * field conditions.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose field fieldName equals value (a null value matches null). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = RealmStore.field(clazz, fieldName);
        // Only String fields; Realm's equalTo also has overloads for other types.
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The first stored object (in insertion order) that meets every condition, or null. */
    public E findFirst() {
        return realm.store().findFirst(clazz, fields, values);
    }
}
