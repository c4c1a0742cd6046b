/* Stand-in for Realm (realm-java), which cannot run on the JVM: see stubs/realm/io/realm/Realm.java. */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
