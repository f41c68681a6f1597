// Stand-in for Umeng Share's UMShareAPI (com.umeng.socialize), which Maven Central does not serve.
// Sign-in with WeChat goes through it; there is no WeChat app on this machine, so getPlatformInfo
// reports the authorisation failed (onError), as the SDK does without WeChat. Only a test's own call
// to setWeChatUser(...) makes it complete with that user's data (keys as WeChat's user info: openid,
// unionid, screen_name, iconurl, ...). Answers arrive on the main thread, as the SDK's do.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code reported for getting the user's info. */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private static Map<String, String> weChatUser;

    private UMShareConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the user the (absent) WeChat app would authorise; null makes it fail again. */
    public static void setWeChatUser(Map<String, String> user) {
        weChatUser = user;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * The platform and activity are ignored, so every platform answers with the WeChat user set by
     * setWeChatUser.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> user = weChatUser == null ? null : new HashMap<>(weChatUser);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (user == null) {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("WeChat is not installed"));
                } else {
                    listener.onComplete(platform, ACTION_GET_INFO, user);
                }
            }
        });
    }

    /**
     * Does nothing in this stub, unlike Umeng, which needs this call to finish a sign-in or share
     * that returns to the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
