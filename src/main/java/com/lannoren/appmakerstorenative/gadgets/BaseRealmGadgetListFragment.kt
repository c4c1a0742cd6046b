/*
 * Subclasses name the Realm class, the field to search and the child screen. onCreateView builds
 * the list and refills it from a fresh query after each change to the filter text. A tap, or a
 * param_id argument on first creation, replaces the container with the child screen and puts the
 * list on the back stack.
 */
package com.lannoren.appmakerstorenative.gadgets

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.view.ActionBarUtils

import io.realm.Case
import io.realm.RealmObject

/**
 * Lists the gadget's stored items, filtered by the searchable field, and opens the child screen
 * of a tapped item; the argument "param_id" opens that item at once.
 */
abstract class BaseRealmGadgetListFragment<T : RealmObject> : BaseRealmGadgetFragment() {

    private var listView: ListView? = null

    /**
     * Null hides the filter input and lists every item of the gadget.
     */
    abstract fun getSearchableField(): String?

    abstract fun getChildFragment(item: T): Fragment

    abstract fun getRealmClass(): Class<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored fragment does not open the item a second time; an
        // id with no stored item is ignored.
        if (savedInstanceState == null && arguments?.containsKey("param_id") == true) {
            realm.where(getRealmClass()).equalTo("id", arguments!!.getLong("param_id")).findFirst()?.let { openItem(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_gadget_list, container, false)
        listView = view.findViewById(R.id.listView)
        @Suppress("UNCHECKED_CAST")
        listView?.setOnItemClickListener { parent, _, position, _ -> openItem(parent.getItemAtPosition(position) as T) }
        val etFilter = view.findViewById<EditText>(R.id.etFilter)
        etFilter.visibility = if (getSearchableField() == null) View.GONE else View.VISIBLE
        etFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) = showItems(s.toString())
        })
        // Fills the list once at start, since the watcher fires only on later edits.
        showItems(etFilter.text.toString())
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ActionBarUtils.setTitle(activity, getGadget()?.title)
    }

    private fun showItems(filter: String) {
        // Items belong to a gadget through their gadgetId field, and an empty filter keeps all of
        // them. The match ignores case and may fall anywhere in the field, so "MEN" matches the
        // title "Menu".
        var query = realm.where(getRealmClass()).equalTo("gadgetId", gadgetId)
        val field = getSearchableField()
        if (field != null && filter.isNotEmpty()) {
            query = query.contains(field, filter, Case.INSENSITIVE)
        }
        // ArrayAdapter shows each item's toString() as the row text.
        listView?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, query.findAll())
    }

    private fun openItem(item: T) {
        // R.id.container must be in the hosting activity's layout; back returns to this list.
        fragmentManager!!.beginTransaction()
                .replace(R.id.container, getChildFragment(item))
                .addToBackStack(null)
                .commit()
    }
}
