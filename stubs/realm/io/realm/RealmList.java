/* Stand-in for Realm (realm-java), which cannot run on the JVM: see stubs/realm/io/realm/Realm.java. */
package io.realm;

import java.util.ArrayList;

/** A list field of a stored model; Gson fills it like any list. */
public class RealmList<E> extends ArrayList<E> {
}
