/*
 * Sets up a Tencent SDK web view the same way whichever constructor is used: each one passes its
 * arguments to TBSWebView and then runs initWebView. initWebView configures the settings, extends
 * the user agent and installs a page client and a chrome client. Navigation stays inside this
 * view. A page's file-picker request stores the page's callback in mUploadMessage or
 * mUploadMessageForAndroid5, then ToolUtils opens a chooser from the hosting Activity. Both fields
 * are public, so other code can reach the stored callback.
 */
package com.ixreno.www.base

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet

import com.ixreno.www.utils.ToolUtils
import com.library.util.TDevice
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ProgressWebView : TBSWebView {
    constructor(context: Context) : super(context) {
        initWebView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initWebView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i) {
        initWebView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int, b: Boolean) : super(
        context,
        attributeSet,
        i,
        b
    ) {
        initWebView(context)
    }

    /**
     * Runs once per instance, after the superclass constructor, so every created view gets the
     * same settings and clients.
     */
    private fun initWebView(context: Context) {
        settings.apply {
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            domStorageEnabled = true
            // Pages are always fetched from the network, never taken from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            domStorageEnabled = true //是否允许使用 LocalStorage 存储
            blockNetworkImage = false
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true//支持自动打开窗口
            // Appends a fixed marker, the version name from TDevice and the platform to the
            // existing user agent; with version "1.2.0" the agent ends in "/1.2.0
            // Platform/android".
            var ua = settings.userAgentString
            ua += " OrangeHappiness/" + TDevice.getVersionName() + " Platform/android"
            settings.userAgentString = ua

            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                // A zoom of 100 keeps page text at its own size rather than scaling it.
                textZoom = 100
            }

            //只在可调试的构建中启用调试模式查看webview
            WebView.setWebContentsDebuggingEnabled(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            // Resolves to this class's method, not to the settings receiver, and installs both the
            // page client and the chrome client.
            setWebChromeClient()
        }


    }

    private fun setWebChromeClient() {
        webViewClient = object : WebViewClient() {

            // Loading the URL here and returning true keeps every followed link inside this view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(p0: WebView?, p1: SslErrorHandler?, p2: SslError?) {
                // Cancelling the handler stops loading on any certificate error; a null handler is
                // skipped.
                p1?.cancel()
            }

            override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {
                super.onReceivedError(p0, p1, p2, p3)
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
            }
        }

        webChromeClient = object : WebChromeClient() {

            // Each chooser overload casts context to Activity, so the view must be created with an
            // Activity context or the cast throws.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                mUploadMessage = uploadMsg
                ToolUtils.openFileChooserImpl(context as Activity)
            }


            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                mUploadMessage = uploadMsg
                ToolUtils.openFileChooserImpl(context as Activity)
            }

            // Calls the superclass first, then stores the callback and opens the chooser.
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String,
                capture: String?
            ) {
                super.openFileChooser(uploadMsg, acceptType, capture)

                mUploadMessage = uploadMsg
                ToolUtils.openFileChooserImpl(context as Activity)
            }

            // For Android 5.0+
            override fun onShowFileChooser(
                webView: WebView,
                uploadMsg: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning true tells the view the chooser is handled and the stored callback
                // will receive the chosen files.
                mUploadMessageForAndroid5 = uploadMsg
                ToolUtils.openFileChooserImplForAndroid5(context as Activity, fileChooserParams)
                return true
            }

            override fun onProgressChanged(p0: WebView?, p1: Int) {
                super.onProgressChanged(p0, p1)
            }

        }
    }
    /**
     * Holds the single-file callback until a chooser result is delivered;
     * mUploadMessageForAndroid5 holds the multi-file one.
     */
    var mUploadMessage: ValueCallback<Uri>? = null
    var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null

}
