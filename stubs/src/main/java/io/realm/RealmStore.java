/*
 * Stand-in for the Realm database (io.realm), whose served versions are native-code builds that
 * do not load on this host: the stored objects of one database file. They are kept in memory as
 * the managed model objects themselves and written to the file, as JSON, at each commit; the file
 * is read back when the store is first opened, so the data outlives the process.
 *
 * File format: {"<model class name>": [ {"<field>": "value", ...}, ... ], ...}. The app's one model
 * has String fields only, so that is the one field type stored. Static and transient fields are
 * not stored; a null value is left out.
 */
package io.realm;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Required;

/**
 * Unlike Realm, whose instances and objects throw when used from another thread than the one that
 * got them, this store checks no thread: managed objects are shared by every thread, and a query
 * does not wait for another thread's transaction, so it can see that transaction's uncommitted
 * changes.
 */
final class RealmStore {

    private static final String TAG = "RealmStore";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File file;
    /** Stored objects by model class, in insertion order. */
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    /** Rows of classes not loaded yet (the class is resolved when first asked for). */
    private final Map<String, JSONArray> unloaded = new LinkedHashMap<>();
    /** Held by the thread that is inside a transaction. */
    private final ReentrantLock writeLock = new ReentrantLock();

    RealmStore(File file) {
        this.file = file;
        read();
    }

    // ---------------------------------------------------------------- transactions

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
    }

    void commitTransaction() {
        checkInTransaction();
        try {
            write();
        } finally {
            writeLock.unlock();
        }
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    // ---------------------------------------------------------------- objects

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        if (object.store == this) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = newInstance(clazz);
        try {
            // Field values are copied as they are, so a field holding another model object still
            // points at the unmanaged original, whereas Realm also copies linked objects into the
            // Realm.
            for (Field field : storedFields(clazz)) {
                Object value = field.get(object);
                if (value == null && field.isAnnotationPresent(Required.class)) {
                    throw new IllegalArgumentException("Field '" + field.getName() + "' of "
                            + clazz.getSimpleName() + " is required and cannot be null");
                }
                field.set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        copy.store = this;
        table(clazz).add(copy);
        return copy;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> rows = table(object.getClass());
        for (Iterator<RealmObject> it = rows.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
        object.store = null;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E findFirst(Class<E> clazz, List<Field> fields, List<Object> values) {
        try {
            for (RealmObject row : table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    Object actual = fields.get(i).get(row);
                    Object expected = values.get(i);
                    match = expected == null ? actual == null : expected.equals(actual);
                }
                if (match) {
                    return (E) row;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
            JSONArray stored = unloaded.remove(clazz.getName());
            if (stored != null) {
                load(clazz, stored, rows);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- fields

    /** The declared field fieldName of a model class (or its model superclasses). */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : storedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' does not exist in class "
                + clazz.getSimpleName());
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    // ---------------------------------------------------------------- file

    private void read() {
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(readText(file));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String className = it.next();
                unloaded.put(className, root.getJSONArray(className));
            }
        } catch (IOException | JSONException e) {
            // An unreadable or malformed file is only logged and the store starts empty, so the
            // next commit overwrites it; Realm throws instead of opening such a file.
            Log.e(TAG, "cannot read " + file, e);
        }
    }

    private void load(Class<?> clazz, JSONArray stored, List<RealmObject> rows) {
        List<Field> fields = storedFields(clazz);
        for (int i = 0; i < stored.length(); i++) {
            JSONObject json = stored.optJSONObject(i);
            if (json == null) {
                continue;
            }
            RealmObject row = (RealmObject) newInstance(clazz);
            for (Field field : fields) {
                if (!json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                try {
                    // Only String values are restored: a field of any other type fails here and
                    // keeps its default value, while Realm also stores numbers, booleans, dates
                    // and links.
                    field.set(row, json.getString(field.getName()));
                } catch (Exception e) {
                    Log.w(TAG, "skipping field " + field.getName() + " of " + clazz.getName(), e);
                }
            }
            row.store = this;
            rows.add(row);
        }
    }

    private synchronized void write() {
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, JSONArray> entry : unloaded.entrySet()) {
                root.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                List<Field> fields = storedFields(entry.getKey());
                JSONArray rows = new JSONArray();
                for (RealmObject row : entry.getValue()) {
                    JSONObject json = new JSONObject();
                    for (Field field : fields) {
                        Object value = field.get(row);
                        if (value != null) {
                            json.put(field.getName(), value);
                        }
                    }
                    rows.put(json);
                }
                root.put(entry.getKey().getName(), rows);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(file.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(temp);
            try {
                out.write(root.toString().getBytes(UTF8));
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, UTF8);
        } finally {
            in.close();
        }
    }
}
