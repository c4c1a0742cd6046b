package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.network.LannorenApi
import com.lannoren.appmakerstorenative.data.network.LannorenSpiceService
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest

/**
 * Creates a location that has no id yet on the back end, and updates one that has.
 */
class SaveDeliveryLocationRequest(private val location: DeliveryLocation) :
        RetrofitSpiceRequest<DeliveryLocation, LannorenApi>(DeliveryLocation::class.java, LannorenApi::class.java) {
    override fun loadDataFromNetwork(): DeliveryLocation {
        val body = LannorenSpiceService.GSON.toJsonTree(location).asJsonObject
        val id = location.id
        return if (id == null) service.createDeliveryLocation(body) else service.updateDeliveryLocation(id, body)
    }
}
