/*
 * MainActivity stores this whole object with copyToRealmOrUpdate, and the primary key id makes a
 * reload overwrite the same row. The gadgets list keeps the order in which it was received, and
 * MainActivity opens its first entry.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app as the back end describes it: its gadgets and its theme.
 */
public class RealmAppContent extends RealmObject {
    @PrimaryKey
    private long id;
    private RealmList<RealmGadget> gadgets;
    private boolean light;
    private String backgroundColor;
    private String secondaryBackgroundColor;

    public RealmList<RealmGadget> getGadgets() {
        return gadgets;
    }

    public boolean isLight() {
        return light;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getSecondaryBackgroundColor() {
        return secondaryBackgroundColor;
    }
}
