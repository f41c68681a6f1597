/*
 * Reads the sign-in token from shared preferences; the forms without a context use the application
 * context.
 */
package com.talvonex.hry.utils;

import android.content.Context;

import com.talvonex.hry.push.MyApplication;

/**
 * The sign-in token, stored by the login screens in the pref "token". Signed in = a token is stored.
 */
public class Token {

    public static String getToken(Context context) {
        return SPUtils.getPrefString(context, "token", "");
    }

    /**
     * The stored token of the signed-in user ("" when signed out).
     */
    public static String getNewToken() {
        return getToken(MyApplication.getContext());
    }

    public static boolean isLogin() {
        // A missing pref yields the default "", so never signed in and signed out both count as
        // not logged in.
        return !getToken(MyApplication.getContext()).equals("");
    }
}
