package com.lannoren.appmakerstorenative

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.lannoren.appmakerstorenative.gadgets.links.LinksMainFragment
import com.lannoren.appmakerstorenative.gadgets.search.SearchMainFragment

/**
 * Shows a gadget's screen in the activity's container, in place of whatever was shown.
 */
class GadgetTransactionImpl(private val activity: FragmentActivity) {

    /**
     * With isItem the gadget opens at the item itemId. Gadget types that have no screen in this
     * app open nothing.
     */
    fun openGadget(name: String?, widgetId: Long, itemId: Long, isItem: Boolean) {
        val fragment: Fragment = when (name) {
            "links" -> LinksMainFragment()
            "search" -> SearchMainFragment()
            else -> return
        }
        fragment.arguments = Bundle().apply {
            putLong("gadget_id", widgetId)
            if (isItem) {
                putLong("param_id", itemId)
            }
        }
        val fragmentManager = activity.supportFragmentManager
        isPoppingBackStack = true
        try {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } finally {
            isPoppingBackStack = false
        }
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    companion object {
        /** True while the back stack is cleared to open a gadget. */
        @JvmStatic
        var isPoppingBackStack = false
            private set
    }
}
