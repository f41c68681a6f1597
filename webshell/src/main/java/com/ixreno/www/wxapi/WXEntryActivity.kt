/*
 * Receives WeChat callbacks: each incoming intent is handed to the IWXAPI created with
 * Constants.APP_ID, which then calls onReq or onResp. A successful sign-in posts its auth code on
 * the token event channel. The activity finishes after every callback, and loginWeiXin starts that
 * sign-in through ShareUtil.
 */
package com.ixreno.www.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.base.share.util.ShareUtil
import com.ixreno.www.constants.Constants
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页面：授权登录成功后把code发给登录页（com.sy.orangehappiness.event.token）
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is kept as the current one so that getIntent matches the intent just
        // handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Cancelled or refused sign-ins post nothing, so listeners only ever receive codes.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get().with("com.sy.orangehappiness.event.token").post(resp.code)
        }
        finish()
    }

    companion object {
        /**
         * 微信授权登录，未安装微信时提示
         */
        fun loginWeiXin(context: Context?) {
            ShareUtil.getInstance(context).loginWeixin()
        }
    }
}
