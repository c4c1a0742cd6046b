/*
 * Lists the gadget's RealmLinksItem records, searchable by title, and opens each chosen item in a
 * LinksContentFragment.
 */
package com.lannoren.appmakerstorenative.gadgets.links

import android.support.v4.app.Fragment

import com.lannoren.appmakerstorenative.data.gadget_item.RealmLinksItem
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetListFragment

class LinksMainFragment : BaseRealmGadgetListFragment<RealmLinksItem>() {

    override fun getSearchableField(): String? {
        return "title"
    }

    override fun getChildFragment(item: RealmLinksItem): Fragment {
        // With no gadget settings the browser button stays visible.
        val hideGoToBrowserButton = gadgetSettings != null && gadgetSettings!!.isHideGoButton
        return LinksContentFragment.newInstance(gadgetId, item.id, item.title, item.url, hideGoToBrowserButton)
    }

    override fun getRealmClass() = RealmLinksItem::class.java
}
