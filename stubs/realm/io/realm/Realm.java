/*
 * Stand-in for Realm (realm-java): the real database needs its Android native library and its
 * Gradle bytecode transformer, neither of which runs on the JVM. This in-memory version keeps
 * only the members the app calls: objects stored in a transaction (with every model they reach),
 * replaced by primary key, and found again by queries over their fields.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    private static Map<Class<?>, List<Object>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Opens the app's database: a new, empty one in each process, as the app starts. */
    public static void init(Context context) {
        tables = new HashMap<>();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @Override
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (Realm.class) {
            List<E> objects = new ArrayList<>();
            for (Object object : tables.getOrDefault(clazz, new ArrayList<>())) {
                objects.add(clazz.cast(object));
            }
            return new RealmQuery<>(objects);
        }
    }

    /** Objects that stay valid after the realm is closed: here the stored ones themselves, which always do. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(object);
        }
        return copies;
    }

    private void store(Object object) {
        List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        if (table.contains(object)) {
            return;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(object, field.getName());
                table.removeIf(old -> Objects.equals(read(old, field.getName()), key));
            }
        }
        table.add(object);
        for (Field field : object.getClass().getDeclaredFields()) {
            Object value = read(object, field.getName());
            if (value instanceof RealmObject) {
                store(value);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmObject) {
                        store(element);
                    }
                }
            }
        }
    }

    static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getSimpleName(), e);
        }
    }
}
