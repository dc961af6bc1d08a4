// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on the store of the default configuration. Every configuration name has one store per
 * JVM, so all instances see the same objects. Objects are kept per class; writes need a
 * transaction, and results with listeners are told about each commit that touched their class.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private volatile boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * One Store is shared by every thread with no thread check, unlike library instances, which
     * throw when used off the thread that opened them.
     */
    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(config.name);
        if (store == null) {
            store = new Store(config.schemaVersion);
            STORES.put(config.name, store);
        } else if (config.schemaVersion > store.schemaVersion) {
            if (config.deleteRealmIfMigrationNeeded) {
                synchronized (store) {
                    store.tables.clear();
                    store.version++;
                }
            } else if (config.migration != null) {
                config.migration.migrate(new DynamicRealm(), store.schemaVersion, config.schemaVersion);
            }
            store.schemaVersion = config.schemaVersion;
        }
        return new Realm(store);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // Only sets the flag; no method checks it, while the library throws IllegalStateException
        // on any use of a closed instance.
        closed = true;
    }

    public void beginTransaction() {
        // The lock is reentrant, so a second beginTransaction on one thread nests and a single
        // commit leaves it held, where the library throws IllegalStateException.
        store.lock.lock();
    }

    public void commitTransaction() {
        store.checkInTransaction();
        Set<Class<?>> changed;
        List<RealmResults<?>> watched;
        synchronized (store) {
            changed = new HashSet<>(store.changed);
            store.changed.clear();
            watched = new ArrayList<>(store.watched);
        }
        store.lock.unlock();
        // Listeners run at once on the committing thread, where the library delivers them later
        // through the looper of the thread that registered them.
        for (RealmResults<?> results : watched) {
            if (changed.contains(results.query.clazz)) {
                results.notifyChanged();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        // A class without @PrimaryKey gets a new row here, while the library's copyToRealmOrUpdate
        // throws IllegalArgumentException for such a class.
        return store.copyIn(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        store.checkInTransaction();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.copyIn(object));
        }
        return managed;
    }

    /** A detached deep copy: edits to it reach the store only when it is copied back. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Any object is copied, managed or not, while the library throws IllegalArgumentException
        // unless it is a valid managed object.
        return store.copyOut(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.checkInTransaction();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        store.checkInTransaction();
        synchronized (store) {
            for (Class<?> clazz : new ArrayList<>(store.tables.keySet())) {
                store.deleteAll(clazz);
            }
        }
    }

    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final Set<Class<?>> changed = new HashSet<>();
        final Set<RealmResults<?>> watched = Collections.newSetFromMap(new IdentityHashMap<>());
        final ReentrantLock lock = new ReentrantLock();
        long schemaVersion;
        /** Raised on every write, so results know when to run their query again. */
        long version;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        private void touch(Class<?> clazz) {
            changed.add(clazz);
            version++;
        }

        synchronized void watch(RealmResults<?> results) {
            watched.add(results);
        }

        synchronized void unwatch(RealmResults<?> results) {
            watched.remove(results);
        }

        /** Adds a managed copy, or writes over the stored object with the same primary key. */
        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> E copyIn(E source) {
            if (source == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            Class<?> clazz = source.getClass();
            List<RealmObject> table = table(clazz);
            E target = source.store == this ? source : null;
            Field key = primaryKey(clazz);
            if (target == null && key != null) {
                Object id = get(key, source);
                for (RealmObject row : table) {
                    if (id != null && id.equals(get(key, row))) {
                        target = (E) row;
                        break;
                    }
                }
            }
            if (target == null) {
                target = (E) newInstance(clazz);
                target.store = this;
                table.add(target);
            }
            for (Field field : fields(clazz)) {
                set(field, target, copyValue(get(field, source), true));
            }
            touch(clazz);
            return target;
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> E copyOut(E source) {
            E copy = (E) newInstance(source.getClass());
            for (Field field : fields(source.getClass())) {
                set(field, copy, copyValue(get(field, source), false));
            }
            return copy;
        }

        private Object copyValue(Object value, boolean in) {
            if (value instanceof RealmObject) {
                return in ? copyIn((RealmObject) value) : copyOut((RealmObject) value);
            }
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(copyValue(item, in));
                }
                return list;
            }
            return value;
        }

        synchronized void delete(RealmObject object) {
            checkInTransaction();
            table(object.getClass()).removeIf(row -> row == object);
            object.store = null;
            touch(object.getClass());
        }

        synchronized void deleteAll(Class<?> clazz) {
            List<RealmObject> table = table(clazz);
            for (RealmObject row : table) {
                row.store = null;
            }
            table.clear();
            touch(clazz);
        }
    }

    /** Persisted fields of a model: all but static, transient and @Ignore ones, superclasses included. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A RealmObject needs a no-argument constructor: " + clazz.getName(), e);
        }
    }

    /** Orders values as queries and sorts see them: numbers by value, null first. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
