/*
 * Fetches the app content inside the spice service, calling getAppContent with both arguments
 * null. MainActivity then stores the reply in Realm.
 */
package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.realm.RealmAppContent
import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest

class AppContentRequest : RetrofitSpiceRequest<RealmAppContent, LannorenApi>(RealmAppContent::class.java, LannorenApi::class.java) {
    override fun loadDataFromNetwork(): RealmAppContent = service.getAppContent(null, null)
}
