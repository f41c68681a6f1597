/*
 * Hosts a WebView that loads the URL passed in the "key" argument. It exposes a JSBridge to page
 * scripts and pushes payment results from an event bus into the page. newInstance stores the URL,
 * and initNecessaryData reads it before initResAndListener loads it, so that call order is needed.
 * The host activity sends back presses through onBackPressed into the WebView's history.
 * onDestroyView tears the WebView down.
 */
package com.ixreno.www.ui.main

import android.graphics.PixelFormat
import android.os.Bundle

import androidx.lifecycle.Observer

import com.ixreno.www.R
import com.ixreno.www.bean.PaymentResult
import com.ixreno.www.view.HostCallBack
import com.ixreno.www.view.JSBridge
import com.jeremyliao.liveeventbus.LiveEventBus
import com.library.base.BaseImmersionFragment
import com.library.util.log.KLog

import kotlinx.android.synthetic.main.activity_webview.*

class HomeFragment : BaseImmersionFragment() {
    // Set in initNecessaryData from the "key" argument that newInstance writes.
    var url: String? = null

    override fun initImmersionBar() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the format of the whole host window, not just this fragment's views.
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
    }
    override fun initNecessaryData() {
        super.initNecessaryData()
        url = arguments?.getString("key")
    }
    override fun initResAndListener() {
        super.initResAndListener()
        mJSBridge = JSBridge(mContext)
        mJSBridge.setOnClickCallBack(HostCallBack(requireActivity()))
        // Page scripts reach mJSBridge under the name "orangeinjs". The bridge is added before the
        // first loadUrl so that the first page already sees it.
        mWebView!!.addJavascriptInterface(mJSBridge, "orangeinjs")
        onReloadPage()
        // The observer uses this fragment as its lifecycle owner, so results stop arriving once it
        // is destroyed.
        liveEventPay()
    }
    private fun onReloadPage() {
        if (mWebView != null) {
            mWebView!!.loadUrl(url)
        }
    }
    fun reload() {
        if (mWebView != null) {
            mWebView!!.reload()
        }
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
    // Steps run in order: stop loading, detach from mRootView, clear children, then destroy.
    // Destroy therefore runs on a WebView that is no longer in the view tree.
    override fun onDestroyView() {
        super.onDestroyView()
        if (mWebView != null) {
            mWebView!!.stopLoading()
        }
        if (mRootView != null) {
            mRootView!!.removeView(mWebView)
        }
        if (mWebView != null) {
            mWebView!!.removeAllViews()
        }
        if (mWebView != null) {
            mWebView!!.destroy()
        }
    }
    // True means the WebView used the press to go back in its history. False tells the caller to
    // handle the press itself.
    fun onBackPressed(): Boolean {
        return if (mWebView.canGoBack()) {
            mWebView!!.goBack()
            true
        } else {
            false
        }
    }
    private fun liveEventPay() {
        LiveEventBus.get()
                .with("com.sy.orangehappiness.event.pay", PaymentResult::class.java)
                .observe(this, Observer<PaymentResult> { result ->
                    KLog.d(result.channel + result.status)
                    // Calls the page's window.nativeOrdeConfirm with channel and status as quoted
                    // strings. For example, channel "a" and status "1" produce
                    // nativeOrdeConfirm('a','1'). The null callback drops the script's result.
                    mWebView?.evaluateJavascript("javascript:window.nativeOrdeConfirm('" + result.channel + "','" + result.status + "')",null)
                })
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    // Assigned in initResAndListener. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mJSBridge: JSBridge
    companion object {
        /**
         * Stores param under "key" so that initNecessaryData can read it back as url.
         */
        fun newInstance(param: String): HomeFragment {
            val args = Bundle()
            args.putString("key", param)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
