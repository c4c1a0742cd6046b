package com.lannoren.appmakerstorenative.utils

import android.content.Context
import android.content.Intent

import com.lannoren.appmakerstorenative.MainActivity

open class LauncherUtils {
    /** Opens the app as its launcher icon does. */
    fun getLaunchIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
}
