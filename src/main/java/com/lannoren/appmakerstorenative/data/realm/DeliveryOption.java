/*
 * A stored delivery choice with its name and its price, held as a float.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class DeliveryOption extends RealmObject {
    private String name;
    private float price;

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }
}
