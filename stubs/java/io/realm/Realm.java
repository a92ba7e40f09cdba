// Stand-in for io.realm.Realm (Realm's native core does not run on a JVM): an in-memory store
// with the members the app calls, queried for real.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Realm DEFAULT = new Realm();

    final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        synchronized (tables) {
            for (E object : objects) {
                tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
                copied.add(object);
            }
        }
        return copied;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The in-memory store holds no native handles, so closing releases nothing.
     */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
