/* Stand-in for Realm (realm-java), which cannot run on the JVM: see stubs/realm/io/realm/Realm.java. */
package io.realm;

/** Base class of stored models. */
public abstract class RealmObject {
}
