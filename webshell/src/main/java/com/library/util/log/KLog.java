/*
 * Logs debug messages under the fixed KLog tag through android.util.Log.
 */
package com.library.util.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
