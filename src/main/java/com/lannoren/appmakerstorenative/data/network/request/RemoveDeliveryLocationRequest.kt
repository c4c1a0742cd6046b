/*
 * Removes the location with the given id on the back end and returns whatever DeliveryLocation the
 * service replies with. The id is non-null here.
 */
package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest

class RemoveDeliveryLocationRequest(private val locationId: Long) : RetrofitSpiceRequest<DeliveryLocation, LannorenApi>(DeliveryLocation::class.java, LannorenApi::class.java) {
    override fun loadDataFromNetwork(): DeliveryLocation = service.removeDeliveryLocation(locationId)
}
