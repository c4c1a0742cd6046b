/*
 * Shows a short toast from a string resource, and does nothing without a context.
 */
package com.lannoren.appmakerstorenative.utils

import android.content.Context
import android.widget.Toast

object Toaster {
    fun showShort(context: Context?, resId: Int) {
        context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
    }
}
