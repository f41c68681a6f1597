/*
 * Turns request failures into toasts, choosing the text for network exceptions by their type and
 * for API errors by their message or code.
 */
package com.library.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求错误提示
 */
public class NetUtils {

    /**
     * 网络异常提示
     */
    public static void checkHttpException(Context context, Throwable e) {
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Both exception types mean the server was never reached; any other throwable,
            // including HTTP errors, gets the generic text.
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败，请稍后重试";
        }
        show(context, message);
    }

    /**
     * api 错误提示 code 错误码 message 错误提示信息
     */
    public static void checkApiException(Context context, String code, String message) {
        // An empty or null message shows the code instead; for example, code 500 gives 请求失败(500).
        show(context, TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message);
    }

    private static void show(Context context, String message) {
        // With no context, the ToastUtil overload that takes no context is used.
        if (context == null) {
            ToastUtil.showToast(message);
        } else {
            ToastUtil.showToast(context, message);
        }
    }
}
