/* Stand-in for Realm (realm-java), which cannot run on the JVM: see stubs/realm/io/realm/Realm.java. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** A query over the stored objects of one class; conditions name the model's fields. */
public class RealmQuery<E> {
    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, v -> v instanceof Number && value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, v -> v != null && v.equals(value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        boolean insensitive = casing == Case.INSENSITIVE;
        String wanted = insensitive ? value.toLowerCase(Locale.ROOT) : value;
        return filter(fieldName, v -> v != null
                && (insensitive ? v.toString().toLowerCase(Locale.ROOT) : v.toString()).contains(wanted));
    }

    /**
     * Returns a fixed copy of the matches, unlike Realm, whose results are live and follow later
     * changes to the stored data.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Predicate<Object> test) {
        List<E> kept = new ArrayList<>();
        for (E object : objects) {
            if (test.test(Realm.read(object, fieldName))) {
                kept.add(object);
            }
        }
        return new RealmQuery<>(kept);
    }
}
