// Stand-in for io.realm.RealmQuery over the in-memory Realm stand-in: conditions are matched
// against the objects' fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Field names are read by reflection only when findAll runs, and only from stored objects, while
 * Realm checks them against its schema as soon as equalTo is called.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(object -> Objects.equals(fieldValue(object, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (realm.tables) {
            for (Object object : realm.tables.getOrDefault(clazz, new ArrayList<>())) {
                if (conditions.stream().allMatch(c -> c.test(object))) {
                    found.add(clazz.cast(object));
                }
            }
        }
        // This is a fixed snapshot, unlike Realm's live results.
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass());
    }
}
