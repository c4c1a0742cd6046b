/*
 * Handles navigation for LinksWebView: tel: and mailto: links go to IntentUtils.openLink, other
 * urls get the default handling, and pages with SSL errors are not loaded.
 */
package com.lannoren.appmakerstorenative.gadgets.links

import android.app.Activity
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lannoren.appmakerstorenative.utils.IntentUtils

class LinksWebViewClient(private val webView: LinksWebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.d("LinksContent", "shouldOverrideUrlLoading: " + url)
        if (url.startsWith("tel:") || url.startsWith("mailto:")) {
            val activity = webView.context
            if (activity is Activity) {
                IntentUtils.openLink(activity, url)
            }
            // Returns true even when the context is not an Activity, so these links are never
            // loaded inside the WebView.
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling stops the load instead of continuing past the certificate error.
        handler?.cancel()
    }
}
