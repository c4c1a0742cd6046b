/*
 * Sends the query, which may be null, to getSearchItems. It returns one SearchItemsList that can
 * be passed on in a Parcel.
 */
package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.entity.SearchItem
import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest

class SearchRequest(private val query: String?) : RetrofitSpiceRequest<SearchItem.SearchItemsList, LannorenApi>(SearchItem.SearchItemsList::class.java, LannorenApi::class.java) {
    override fun loadDataFromNetwork(): SearchItem.SearchItemsList = service.getSearchItems(query)
}
