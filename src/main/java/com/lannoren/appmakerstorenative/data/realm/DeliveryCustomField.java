/*
 * A stored delivery form field: its title and whether the user must fill it in.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class DeliveryCustomField extends RealmObject {
    private String title;
    private boolean obligatory;

    public String getTitle() {
        return title;
    }

    public boolean isObligatory() {
        return obligatory;
    }
}
