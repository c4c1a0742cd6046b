/*
 * Wraps one string so that a Realm list of Realm objects can carry text.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    private String value;

    public String getValue() {
        return value;
    }
}
