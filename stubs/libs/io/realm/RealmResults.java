// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live list: it runs its query again when the store has changed since the last read. Listeners
 * are called after each commit that touched its class, on the thread that made the results.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final RealmQuery<E> query;
    final Looper looper = Looper.myLooper();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        current();
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    private List<E> current() {
        Realm.Store store = query.realm.store;
        synchronized (store) {
            if (rows == null || version != store.version) {
                version = store.version;
                rows = query.run();
            }
            return rows;
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
        query.realm.store.watch(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.realm.store.unwatch(this);
    }

    void notifyChanged() {
        if (looper == null || looper == Looper.myLooper()) {
            deliver();
        } else {
            new Handler(looper).post(this::deliver);
        }
    }

    void deliver() {
        if (query.realm.isClosed()) {
            removeAllChangeListeners();
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
