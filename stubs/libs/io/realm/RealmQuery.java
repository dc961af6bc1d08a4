// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

/**
 * Conditions on field values read by reflection. Conditions in a row must all hold; or() starts
 * another alternative, so AND binds tighter than OR, and beginGroup()/endGroup() nest.
 */
public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Field> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(root);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("Missing beginGroup() before endGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, c -> c == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, c -> c == 0);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, value, c -> c != 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return condition(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(Realm.field(clazz, fieldName));
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    /**
     * No closed-instance or thread check is made here, unlike Realm, whose queries throw
     * IllegalStateException on a closed Realm or from another thread.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** Loads at once; the listeners added to the result are called once the looper runs. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        // Without a looper no delivery is posted and nothing throws, unlike Realm, which throws
        // IllegalStateException for an async query made off a looper thread.
        if (results.looper != null) {
            new Handler(results.looper).post(results::deliver);
        }
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject row : realm.store.table(clazz)) {
                if (root.test(row)) {
                    rows.add(clazz.cast(row));
                }
            }
        }
        rows.sort((a, b) -> {
            for (int i = 0; i < sortFields.size(); i++) {
                int c = Realm.compare(Realm.get(sortFields.get(i), a), Realm.get(sortFields.get(i), b));
                if (c != 0) {
                    return sortOrders.get(i) == Sort.ASCENDING ? c : -c;
                }
            }
            return 0;
        });
        return rows;
    }

    private RealmQuery<E> condition(String fieldName, Object value, IntPredicate test) {
        Field field = Realm.field(clazz, fieldName);
        add(row -> test.test(Realm.compare(Realm.get(field, row), value)));
        return this;
    }

    private void add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
    }

    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate<Object>> conditions : alternatives) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) {
                    return true;
                }
            }
            return false;
        }
    }
}
