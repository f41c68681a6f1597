/*
 * Stand-in for JD Kepler's KeplerApiManager, which is not served: it opens a JD page in the JD
 * app, and that host app is not on this machine. An open reports the app absent to its action
 * (status NOT_INSTALLED) and gives no task.
 */
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    /** The status an open reports when the JD app is not installed. */
    public static final int NOT_INSTALLED = 3;

    private static final WebViewService SERVICE = new WebViewService();

    public static WebViewService getWebViewService() {
        return SERVICE;
    }

    public static class WebViewService {

        public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
            action.onStatus(NOT_INSTALLED, url);
            return null;
        }
    }
}
