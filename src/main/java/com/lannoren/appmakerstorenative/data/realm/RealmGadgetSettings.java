/*
 * Holds a gadget's settings as a Realm object: whether the go button is hidden, the delivery
 * options, the names of location fields that must be filled, and the custom fields that a delivery
 * location form adds.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmGadgetSettings extends RealmObject {
    private boolean hideGoButton;
    private RealmList<DeliveryOption> deliveryOptions;
    private RealmList<RealmString> locationObligatories;
    private RealmList<DeliveryCustomField> deliveryCustomFields;

    public boolean isHideGoButton() {
        return hideGoButton;
    }

    public RealmList<DeliveryOption> getDeliveryOptions() {
        return deliveryOptions;
    }

    public RealmList<RealmString> getLocationObligatories() {
        return locationObligatories;
    }

    /**
     * DeliveryLocationFragment adds one text input per entry, labelled and keyed by the entry's
     * title.
     */
    public RealmList<DeliveryCustomField> getDeliveryCustomFields() {
        return deliveryCustomFields;
    }
}
