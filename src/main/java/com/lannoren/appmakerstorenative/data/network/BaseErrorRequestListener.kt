/*
 * Subclasses supply only onRequestSuccess, and any failure shows the request_failed toast.
 * Overriders call super to keep the toast, as MainActivity does.
 */
package com.lannoren.appmakerstorenative.data.network

import android.app.Activity

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.utils.Toaster

/**
 * Tells the user that a request failed.
 */
abstract class BaseErrorRequestListener<T>(private val activity: Activity?) : RequestListener<T> {
    override fun onRequestFailure(throwable: Throwable) {
        Toaster.showShort(activity, R.string.request_failed)
    }
}
