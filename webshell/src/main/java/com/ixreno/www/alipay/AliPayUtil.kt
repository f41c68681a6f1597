/*
 * Runs an Alipay payment on a worker thread and posts the outcome on LiveEventBus. One instance is
 * kept, but each getInstance call replaces its context, so payV2 uses the context from the latest
 * call. That context must be an Activity or null for the cast in payV2.
 */
package com.ixreno.www.alipay

import android.app.Activity
import android.content.Context

import com.alipay.sdk.app.PayTask
import com.ixreno.www.bean.PaymentResult
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 支付宝支付：结果（resultStatus，9000 成功）发给页面（com.sy.orangehappiness.event.pay）
 */
class AliPayUtil private constructor(private var mContext: Context?) {

    fun payV2(orderInfo: String) {
        // 支付宝要求在子线程调用
        Thread {
            // Blocks the worker thread until Alipay returns; true asks the SDK to show its loading
            // view.
            val result = PayTask(mContext as Activity?).payV2(orderInfo, true)
            // resultStatus is parsed as an int, and a missing or non-numeric value posts null
            // instead of failing.
            LiveEventBus.get().with("com.sy.orangehappiness.event.pay")
                    .post(PaymentResult("alipay", result["resultStatus"]?.toIntOrNull()))
        }.start()
    }

    companion object {
        private var instance: AliPayUtil? = null

        @Synchronized
        fun getInstance(context: Context?): AliPayUtil {
            if (instance == null) {
                instance = AliPayUtil(context)
            }
            // The context is replaced even when an instance exists, so a payment started after
            // another screen calls getInstance uses that screen.
            instance!!.mContext = context
            return instance!!
        }
    }
}
