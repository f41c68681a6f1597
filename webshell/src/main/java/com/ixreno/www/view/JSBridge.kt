/*
 * Exposes native actions to web-page JavaScript, with each @JavascriptInterface method callable
 * from the page. Token reads come from UserInfoManager. Payment and share calls parse a JSON
 * string with GsonImpl into SDK objects and quietly drop empty or unparseable input. Requests to
 * hide a dialog or exit are passed to the hosting page through OnClickCallBack, which must be set
 * first or those calls do nothing.
 */
package com.ixreno.www.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.base.libpay.utils.PayUtil
import com.base.share.bean.ShareParam
import com.base.share.util.ShareUtil
import com.ixreno.www.alipay.AliPayUtil
import com.ixreno.www.ui.login.LoginActivity
import com.ixreno.www.utils.BitmapFileUtil
import com.ixreno.www.view.dialog.ShareDialog
import com.library.util.GsonImpl
import com.library.util.ToastUtil
import com.library.util.UserInfoManager
import com.library.util.log.KLog
import com.tencent.mm.opensdk.modelpay.PayReq

class JSBridge(context: Context) {
    /**
     * Kept for the bridge's life and cast to FragmentActivity or Activity by the share and login
     * methods, so those calls need an activity context.
     */
    private var mContext: Context? = context

    var mOnClickCallBack: OnClickCallBack? = null

    /**
     * 页面要求隐藏弹框（true）或退出应用（false），由创建桥的页面实现
     */
    interface OnClickCallBack {
        fun onClickCallBack(isHide: Boolean)
    }

    fun setOnClickCallBack(onClickCallBack: OnClickCallBack) {
        mOnClickCallBack = onClickCallBack
    }

    @JavascriptInterface
    fun getUserInfo(): String? {
        return UserInfoManager.get()?.getToken()
    }

    @JavascriptInterface
    fun getToken(): String? {
        return UserInfoManager.get()?.getToken()
    }

    @JavascriptInterface
    fun hideDialog() {
        KLog.d("隐藏弹框")
        // Android runs JavaScript-interface calls on a WebView background thread, so the callback
        // implementation must post any UI work to the main thread.
        mOnClickCallBack?.onClickCallBack(true)
    }

    @JavascriptInterface
    fun exitApp() {
        KLog.d("退出应用")
        mOnClickCallBack?.onClickCallBack(false)
    }

    @JavascriptInterface
    fun payWeChat(params: String) {
        KLog.d("调起微信支付")
        if (TextUtils.isEmpty(params)) return
        var payReq: PayReq? = null
        try {
            payReq = GsonImpl.get().toObject(params, PayReq::class.java)
        } catch (e: Exception) {

        }
        // Empty JSON, or JSON for which Gson throws or returns null, ends the call without telling
        // the page.
        if (payReq == null) return
        PayUtil.getInstance(mContext).payment(payReq)
    }

    @JavascriptInterface
    fun payAli(orderInfo: String) {
        AliPayUtil.getInstance(mContext).payV2(orderInfo)
    }

    /**
     * 分享弹窗
     */
    @JavascriptInterface
    fun sharePanel(params: String) {
        KLog.d("调起微信分享")
        if (TextUtils.isEmpty(params)) return
        var shareParam: ShareParam? = null
        try {
            shareParam = GsonImpl.get().toObject(params, ShareParam::class.java)
        } catch (e: Exception) {

        }
        if (shareParam == null) return
        val shareDialog = ShareDialog.newInstance(shareParam)
        // The dialog is shown under the tag "dialog". The cast throws ClassCastException if the
        // bridge was built with a context that is not a FragmentActivity.
        shareDialog.show((mContext as FragmentActivity).supportFragmentManager, "dialog")
    }


    @JavascriptInterface
    fun savePicture(params: String) {
        KLog.d("保存图片")
        if (TextUtils.isEmpty(params)) {
            ToastUtil.showToast("数据有误")
            return
        }
        BitmapFileUtil.savePicture(mContext, params)
    }

    /**
     * h5调用java的log方法，请使用
     */
    @JavascriptInterface
    fun log(content: String) {
        Log.d("TAG", content)
    }

    /**
     * 打开登录界面
     */
    @JavascriptInterface
    fun loginActivity() {
        KLog.d("打开登录界面")
        // The !! requires UserInfoManager.get() to be non-null, or the call throws before the
        // login screen opens.
        UserInfoManager.get()!!.clearData()
        LoginActivity.launchForResult(mContext as Activity?)
    }

    @JavascriptInterface
    fun logout() {
        KLog.d("退出登录")
        UserInfoManager.get()!!.clearData()
        LoginActivity.launch(mContext)
    }

    @JavascriptInterface
    fun launchMiniProgram(path: String) {
        KLog.d("启动小程序")
        ShareUtil.getInstance(mContext).launchMiniProgram("gh_000000000000",path)
    }

}
