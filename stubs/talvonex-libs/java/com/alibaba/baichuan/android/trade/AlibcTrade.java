/*
 * Stand-in for Alibaba Baichuan's trade SDK (AlibcTrade), which is not served: it hands the goods
 * or coupon page to the Taobao app, and that host app is not on this machine. Each open answers as
 * with the app absent: the callback's onFailure, and a result other than 0.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** What an open answers when the Taobao app is not installed. */
    public static final int APP_NOT_INSTALLED = -1;

    /**
     * The webView, its clients and all params are ignored here, though the SDK can load the page
     * into a given WebView instead of the Taobao app.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        return absent(callback);
    }

    public static int openByBizCode(Activity activity, AlibcDetailPage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        return absent(callback);
    }

    private static int absent(AlibcTradeCallback callback) {
        callback.onFailure(APP_NOT_INSTALLED, "未安装淘宝客户端");
        return APP_NOT_INSTALLED;
    }
}
