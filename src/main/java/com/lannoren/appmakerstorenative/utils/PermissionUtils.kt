/*
 * Checks whether a runtime permission is granted, and answers false for a null context instead of
 * failing.
 */
package com.lannoren.appmakerstorenative.utils

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

object PermissionUtils {
    fun hasPermission(context: Context?, permission: String): Boolean =
            context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
