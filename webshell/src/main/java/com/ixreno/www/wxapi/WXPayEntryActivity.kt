/*
 * Handles pay callbacks instead of sign-in ones: only pay responses are passed on, as a
 * PaymentResult tagged wechat that carries the raw errCode, and the activity always finishes.
 */
package com.ixreno.www.wxapi

import com.ixreno.www.bean.PaymentResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信支付回调页面：把支付结果（errCode，0 成功）发给页面（com.sy.orangehappiness.event.pay）
 */
class WXPayEntryActivity : WXEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get().with("com.sy.orangehappiness.event.pay").post(PaymentResult("wechat", resp.errCode))
        }
        finish()
    }
}
