package com.lannoren.appmakerstorenative.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /** Hands the link (a web page, tel: or mailto:) to the app that handles it, if there is one. */
    fun openLink(context: Context?, url: String) {
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
