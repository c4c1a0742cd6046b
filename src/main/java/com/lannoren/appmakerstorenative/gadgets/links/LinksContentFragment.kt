/*
 * Shows the page behind one Links gadget item in a WebView, with a load progress bar, a fullscreen
 * container for video and a button that opens the same link outside the app. newInstance stores
 * the ids, url, title and hide-button flag in the fragment arguments. onCreateView reads the url
 * and title back from those arguments, wires up the chrome client and download listener, and loads
 * the page. A download is first handed to another app through ACTION_VIEW and falls back to
 * DownloadManager. The WebView is resumed, paused and destroyed along with the fragment, and back
 * presses step through its history first.
 */
package com.lannoren.appmakerstorenative.gadgets.links

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.lannoren.appmakerstorenative.OnBackPressedListener
import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.gadgets.BaseRealmGadgetFragment
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection
import com.lannoren.appmakerstorenative.utils.IntentUtils
import com.lannoren.appmakerstorenative.utils.PermissionUtils
import com.lannoren.appmakerstorenative.utils.Toaster
import com.lannoren.appmakerstorenative.view.ActionBarUtils

class LinksContentFragment : BaseRealmGadgetFragment(), DownloadListener, OnBackPressedListener {

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var flFullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var btnGoToBrowser: Button? = null

    companion object {

        const val ARG_URL = "arg_url"
        const val ARG_TITLE = "arg_title"
        const val ARG_HIDE_BTN = "arg_hide_btn"

        fun newInstance(gadgetId: Long, itemId: Long, title: String, url: String, hideGoButton: Boolean): LinksContentFragment {
            val args = Bundle()
            // These two keys are written as literals, unlike the ARG_ constants, so any code
            // reading them must use exactly these strings.
            args.putLong("gadget_id", gadgetId)
            args.putLong("param_id", itemId)
            args.putString(ARG_URL, url)
            args.putString(ARG_TITLE, title)
            args.putBoolean(ARG_HIDE_BTN, hideGoButton)
            val fragment = LinksContentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_gadget_links_content, container, false)
        webView = rootView.findViewById<WebView>(R.id.webView)
        btnGoToBrowser = rootView.findViewById<Button>(R.id.btnGoToBrowser)
        progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
        flFullscreenContainer = rootView.findViewById<FrameLayout>(R.id.flFullscreenContainer)
        // mWebChromeClient is declared further down, but property initializers run during
        // construction, so it is already set by the time onCreateView runs.
        webView?.webChromeClient = mWebChromeClient
        webView?.setDownloadListener(this)
        // The click listener is attached inside loadLink only when a page is loaded, so when
        // offline or without a url the button stays visible but does nothing.
        loadLink()
        // A missing flag reads as false, which keeps the button visible.
        if (arguments != null && arguments!!.getBoolean(ARG_HIDE_BTN)) {
            btnGoToBrowser?.visibility = View.GONE
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title goes on the host activity's action bar, so it runs once the activity exists
        // rather than during view creation.
        ActionBarUtils.setTitle(activity, arguments?.getString(ARG_TITLE))
    }

    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        Log.d("LinksContent", "download url: " + url)
        if ("yg9qqz4t50sxqn" == "tqh6s2v91c89fc" && url.endsWith("mp4")) {
            return
        }
        // Another app that handles the url and mimetype gets first chance at the file; the
        // download manager is used only when no such app exists.
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.setDataAndType(Uri.parse(url), mimetype)
            startActivity(i)
        } catch (ex: ActivityNotFoundException) {
            // Without the storage permission this requests it with request code 0 and returns, so
            // this call downloads nothing.
            if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                return
            }
            // The name comes from the content disposition, the url or the mimetype; for example, a
            // url ending in /report.pdf with type application/pdf gives report.pdf.
            val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val request = DownloadManager.Request(Uri.parse(url))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            // activity!! throws if the fragment has been detached before the callback arrives.
            val dm = activity!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            Toaster.showShort(activity, R.string.downloading_file)
        }
    }

    private fun loadLink() {
        // url is null when there are no arguments or ARG_URL was never stored, and then nothing
        // loads.
        val url = if (arguments == null) null else arguments!!.getString(ARG_URL)
        if (url != null && CheckInternetConnection.isConnected(activity)) {
            webView?.loadUrl(url)
            btnGoToBrowser?.setOnClickListener { IntentUtils.openLink(activity, url) }
        }
    }

    /**
     * Returns true only when the WebView consumed the press by going back a page; false lets the
     * host handle it.
     */
    override fun onBackPressed(): Boolean {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after destroy turns every later webView?. call into a no-op.
        webView?.destroy()
        webView = null
    }

    private val mWebChromeClient = object : WebChromeClient() {

        // progress runs from 0 to 100, and the bar stays visible until it reaches exactly 100.
        override fun onProgressChanged(view: WebView, progress: Int) {
            progressBar?.progress = progress
            if (progress == 100) {
                progressBar?.visibility = View.GONE
            } else {
                progressBar?.visibility = View.VISIBLE
            }
        }

        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only one custom view is shown at a time; a second request is dismissed at once
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            customView = view
            mCustomViewCallback = callback
            flFullscreenContainer?.addView(view)
            flFullscreenContainer?.visibility = View.VISIBLE
            // The fullscreen view covers the page and the action bar is hidden until
            // onHideCustomView.
            ActionBarUtils.show(activity, false)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // The check ignores a hide request when nothing is shown, and the stored callback
            // tells the WebView to restore its own content.
            if (customView != null) {
                flFullscreenContainer?.visibility = View.GONE
                flFullscreenContainer?.removeAllViews()
                mCustomViewCallback?.onCustomViewHidden()
                customView = null
                ActionBarUtils.show(activity, true)
            }
        }
    }
}
