/*
 * A stored link of a links gadget, kept in Realm and keyed by id, so a content reload replaces it
 * rather than duplicating it.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmLinksItem extends RealmObject {
    @PrimaryKey
    private long id;
    private long gadgetId;
    private String title;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The list shows an item by its title. */
    @Override
    public String toString() {
        return title;
    }
}
