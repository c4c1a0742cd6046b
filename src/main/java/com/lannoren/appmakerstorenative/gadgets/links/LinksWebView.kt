package com.lannoren.appmakerstorenative.gadgets.links

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Every constructor installs the client and settings, so an instance inflated from XML gets them
 * too.
 */
class LinksWebView : WebView {

    private val mWebViewClient = LinksWebViewClient(this)

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * JavaScript, DOM storage and windows opened by script are enabled for the linked pages. A
     * secure page loads no content served over plain http.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        setWebViewClient(mWebViewClient)
        settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

}
