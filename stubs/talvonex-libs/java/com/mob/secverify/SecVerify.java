// Stand-in for MobTech SecVerify (com.mob.secverify.SecVerify), the carrier one-tap phone
// verification SDK, which Maven Central does not serve. There is no SIM card or carrier on this
// machine: isVerifySupport() is false and preVerify/verify report a failure (VerifyErr.C_NO_SIM), so
// the app's own fallback runs. Only a test's own call to setPhoneNumber(...) makes it verify: verify
// then opens its (absent) page, as if the user tapped its sign-in button, and completes with the
// operator's token "secverify-<phone>", which the stand-in server exchanges for that phone number.
// Answers arrive on the main thread, as the SDK's do.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class SecVerify {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String phoneNumber;
    private static int timeOut;
    private static boolean debugMode;
    private static boolean useCache;
    private static UiSettings uiSettings;
    private static OAuthPageEventCallback pageCallback;

    /** Test hook: the number the (absent) carrier would confirm; null makes verification unavailable again. */
    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static boolean isVerifySupport() {
        return phoneNumber != null;
    }

    /**
     * This value, like those of setDebugMode, setUseCache and setUiSettings, is only stored and
     * never read here, unlike the SDK, which applies them.
     */
    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setUseCache(boolean cache) {
        useCache = cache;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageCallback = callback;
    }

    public static void preVerify(VerifyCallback callback) {
        answer(callback, null);
    }

    public static void verify(VerifyCallback callback) {
        answer(callback, pageCallback);
    }

    /**
     * This stub closes nothing, unlike the SDK, whose call closes its verification page.
     */
    public static void finishOAuthPage() {
    }

    private static void answer(final VerifyCallback callback, final OAuthPageEventCallback page) {
        final String phone = phoneNumber;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (phone == null) {
                    callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM));
                    return;
                }
                if (page != null) {
                    OAuthPageEventCallback.OAuthPageEventResultCallback events = new OAuthPageEventCallback.OAuthPageEventResultCallback();
                    page.initCallback(events);
                    events.userSignsIn();
                }
                // The operator is always "CMCC" here, unlike the SDK, which reports the SIM's
                // carrier.
                callback.onComplete(new VerifyResult("secverify-" + phone, "CMCC", "mob-" + Long.toHexString(System.nanoTime())));
            }
        });
    }
}
