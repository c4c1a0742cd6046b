package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmLinksItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One gadget of the app: its type name, title, settings and, for a links gadget, its links.
 */
public class RealmGadget extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private String title;
    private RealmGadgetSettings settings;
    private RealmList<RealmLinksItem> linksItems;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public RealmGadgetSettings getSettings() {
        return settings;
    }
}
