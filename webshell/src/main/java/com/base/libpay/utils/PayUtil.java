/*
 * Wraps the WeChat SDK's IWXAPI in one process-wide instance created on first use. The API object
 * is built once from the first caller's application context, so later contexts are ignored. Each
 * payment registers the request's app id and then sends the request.
 */
package com.base.libpay.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把页面给的支付参数交给微信，结果由 wxapi.WXPayEntryActivity 接收
 */
public class PayUtil {

    private static PayUtil instance;
    private IWXAPI api;

    /**
     * Synchronized so that two first calls cannot each create an instance.
     */
    public static synchronized PayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtil(context);
        }
        return instance;
    }

    private PayUtil(Context context) {
        // The application context is used so the instance does not hold the caller's activity. The
        // app id is left null here and supplied by each payment instead.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public void payment(PayReq payReq) {
        // The app id comes from each request, so it is registered before every send.
        api.registerApp(payReq.appId);
        api.sendReq(payReq);
    }
}
