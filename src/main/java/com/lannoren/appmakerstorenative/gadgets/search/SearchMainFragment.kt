/*
 * Shows a search box and an expandable list of results grouped by widget. A query comes from the
 * search box on submit or, on first creation, from the activity intent's "query" extra.
 * startSearch sends a SearchRequest through the spice manager and fills the SearchAdapter when the
 * result is non-empty. onSaveInstanceState saves the adapter's list as a parcelable.
 * onViewStateRestored builds the adapter and restores that list into it, so the list is wired only
 * after onCreateView has found the views. Tapping a child opens the matching gadget through
 * GadgetTransactionImpl.
 */
package com.lannoren.appmakerstorenative.gadgets.search

import android.os.Bundle
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import com.lannoren.appmakerstorenative.BaseAppFragment
import com.lannoren.appmakerstorenative.GadgetTransactionImpl
import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.data.entity.SearchItem
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener
import com.lannoren.appmakerstorenative.data.network.request.SearchRequest

class SearchMainFragment : BaseAppFragment() {

    companion object {
        const val TAG = "SearchMainFragment"

        //Сохранение
        private const val SEARCH_RESULTS_KEY = "search_results_key"

        private const val DATA_TYPE_ITEM = "item"
    }

    private var lvSearchResults: ExpandableListView? = null
    private var searchView: SearchView? = null

    private var mGadgetTransactionImpl : GadgetTransactionImpl? = null
    private var mSearchAdapter: SearchAdapter? = null

    /**
     * The child is read from the group's datas list, which gives the same item as the adapter's
     * getChild. The listener returns false, so the click is not marked as handled.
     */
    private val mOnChildClickListener = object : ExpandableListView.OnChildClickListener {
        override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {

            val searchItem = mSearchAdapter?.getGroup(groupPosition)
            val dataItem = searchItem?.datas?.get(childPosition)

            if (searchItem != null && dataItem != null) {
                val widgetType = searchItem.widgetType
                // Only a data type equal to "item" is passed as true to openGadget; any other
                // type, including null, gives false.
                val isItem = dataItem.type == DATA_TYPE_ITEM

                // Map search widget types to gadget names
                val gadgetName = when (widgetType) {
                    "employers" -> "employees"
                    "youtube" -> "you_tube"
                    "guestlist" -> "events"
                    "about" -> "about_us"
                    else -> widgetType
                }

                // Widget types missing from the table above reach openGadget unchanged as the
                // gadget name.
                mGadgetTransactionImpl?.openGadget(gadgetName, searchItem.addWidgetId, dataItem.id, isItem)
            }

            return false
        }
    }

    private val mOnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            startSearch(query)
            // Returning false lets the SearchView also carry out its default submit action.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an attached activity. It is created once per fragment instance and reused for
        // every child click.
        mGadgetTransactionImpl = GadgetTransactionImpl(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_search, container, false)

        searchView = contentView.findViewById(R.id.search_view)
        lvSearchResults = contentView.findViewById(R.id.list_view_search_results)

        searchView?.apply {
            setOnQueryTextListener(mOnQueryTextListener)
            visibility = View.VISIBLE
            // Setting isIconified to false shows the search box expanded and ready for input,
            // rather than as an icon.
            isIconified = false
        }

        return contentView
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A new adapter is built on every view restore, before either branch below sets its data.
        initListView()

        // On first creation only, the intent's query is put into the search box and searched.
        if (savedInstanceState == null) {
            val query = activity?.intent?.getStringExtra("query")

            if (!TextUtils.isEmpty(query)) {
                searchView?.setQuery(query, true)
            }

            startSearch(query)
        } else {
            // After recreation, the saved results fill the new adapter. If the key is missing,
            // getParcelable gives null, which setData ignores.
            val searchItemsList = savedInstanceState.getParcelable<SearchItem.SearchItemsList>(SEARCH_RESULTS_KEY)
            mSearchAdapter?.setData(searchItemsList)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whatever list the adapter currently holds, including an empty one.
        outState.putParcelable(SEARCH_RESULTS_KEY, mSearchAdapter?.getData())
    }

    private fun initListView() {
        mSearchAdapter = SearchAdapter()
        lvSearchResults?.apply {
            setGroupIndicator(null)
            // Consuming every group click stops the list from collapsing groups on tap.
            setOnGroupClickListener { _, _, _, _ -> true }
            setOnChildClickListener(mOnChildClickListener)
            setAdapter(mSearchAdapter)
		}
    }

    private fun startSearch(query: String?) {
        // An empty or null query does nothing, so the progress state and the list stay as they
        // are.
        if (TextUtils.isEmpty(query).not()) {
            startProgress()
            // The list stays hidden until a non-empty result arrives. On an empty or missing result
            // it stays hidden and the adapter keeps its previous data.
            lvSearchResults?.visibility = View.GONE
            getSpiceManager().execute(SearchRequest(query), object : BaseErrorRequestListener<SearchItem.SearchItemsList>(activity) {
                override fun onRequestSuccess(searchItems: SearchItem.SearchItemsList?) {
                    if (searchItems != null) {
                        // stopProgress receives true for an empty result and, in the else branch,
                        // for a null one.
                        stopProgress(searchItems.isEmpty())
                        if (searchItems.isEmpty().not()) {
                            mSearchAdapter?.setData(searchItems)
                            lvSearchResults?.visibility = View.VISIBLE
                        }
                    } else {
                        stopProgress(true)
                    }
                }
            })
        }
    }
}
