// Stand-in for io.realm.RealmResults: the objects a query found in the in-memory Realm stand-in.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A fixed list, unlike Realm's live, self-updating results.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * There is no write-transaction check here, unlike Realm.
     */
    public boolean deleteAllFromRealm() {
        synchronized (realm.tables) {
            List<Object> table = realm.tables.get(clazz);
            boolean removed = table != null && table.removeAll(items);
            items.clear();
            return removed;
        }
    }
}
