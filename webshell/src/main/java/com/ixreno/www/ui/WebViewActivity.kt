/*
 * Shows a web page whose address arrives as the "url" intent extra. APIs.launch writes that extra,
 * initNecessaryData reads it, and initResAndListener loads it after exposing a JSBridge (with a
 * HostCallBack) to the page's script. Both the back action and the back key walk the page history
 * before the screen closes. On destroy the web view is stopped, taken out of the root view and
 * destroyed.
 */
package com.ixreno.www.ui

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import com.ixreno.www.R
import com.ixreno.www.view.HostCallBack
import com.ixreno.www.view.JSBridge
import com.library.base.BaseActivity
import com.tencent.smtt.sdk.WebSettings
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity() {

    lateinit var mJSBridge: JSBridge
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for a translucent pixel format for the window surface that shows the web content.
        window.setFormat(PixelFormat.TRANSLUCENT)
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        setImmersionDark(mRootView)

        url = intent.getStringExtra("url")
    }

    override fun initResAndListener() {
        super.initResAndListener()
        mJSBridge = JSBridge(this)
        mJSBridge.setOnClickCallBack(HostCallBack(this))
        // Page scripts reach the bridge under the global name orangeinjs, so any page calling it
        // depends on this exact string.
        mWebView.addJavascriptInterface(mJSBridge,"orangeinjs")
        var settings: WebSettings = mWebView.settings
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Relies on url having been read in initNecessaryData before this runs.
        onReloadPage()

    }

    private fun onReloadPage() {
        mWebView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.stopLoading()
        mRootView?.removeView(mWebView)
        mWebView.removeAllViews()
        mWebView.destroy()
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed only while there is history; with none it goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack() // goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    object APIs {
        fun launch(context: Context?, url: String?) {
            // A null or empty address starts nothing, so launch never opens the screen without a
            // page.
            if (TextUtils.isEmpty(url)) {
                return
            }

            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }


}
