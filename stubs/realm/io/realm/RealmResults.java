/* Stand-in for Realm (realm-java), which cannot run on the JVM: see stubs/realm/io/realm/Realm.java. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The objects a query found. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> found) {
        super(found);
    }
}
