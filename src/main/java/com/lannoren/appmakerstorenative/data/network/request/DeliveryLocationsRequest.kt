/*
 * Fetches the delivery locations as a DeliveryLocationList, the concrete class RoboSpice needs for
 * the reply type. The call runs inside the spice service, off the main thread.
 */
package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest

class DeliveryLocationsRequest : RetrofitSpiceRequest<DeliveryLocation.DeliveryLocationList, LannorenApi>(DeliveryLocation.DeliveryLocationList::class.java, LannorenApi::class.java) {
    override fun loadDataFromNetwork(): DeliveryLocation.DeliveryLocationList = service.getDeliveryLocations()
}
