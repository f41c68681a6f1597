// Stand-in for the Umeng U-Verify SDK's UMVerifyHelper (com.umeng.umverify), a carrier one-key sign-in
// service that Maven Central does not serve. On this machine there is no carrier: getLoginToken reports
// one-key sign-in unavailable through onTokenFailed, so the app's own fallback runs. Only a test's own
// call to setPhoneNumber(...) makes it hand out a token ("umverify-<phone>", which the stand-in API
// server exchanges for that phone number). Answers arrive on the main thread, as the SDK's do.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    /** Code the SDK reports when the carrier network gives no number. */
    private static final String CODE_UNAVAILABLE = "600008";
    private static final String CODE_SUCCESS = "600000";

    private static UMVerifyHelper instance;
    private static String phoneNumber;

    private UMTokenResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** Test hook: the number the (absent) carrier would confirm; null reports sign-in unavailable again. */
    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    /**
     * The key is ignored here, so tokens come the same way with or without it, while the SDK needs
     * it first.
     */
    public void setAuthSDKInfo(String info) {
    }

    /**
     * The timeout is ignored here, and the answer is posted at once.
     */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener target = listener;
        final String phone = phoneNumber;
        mainHandler.post(() -> {
            if (target == null) {
                return;
            }
            try {
                if (phone == null) {
                    target.onTokenFailed(new JSONObject().put("code", CODE_UNAVAILABLE)
                            .put("msg", "no carrier network for one-key sign-in").toString());
                } else {
                    target.onTokenSuccess(new JSONObject().put("code", CODE_SUCCESS)
                            .put("token", "umverify-" + phone).toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Does nothing here, since this class never shows a sign-in page.
     */
    public void quitLoginPage() {
    }
}
