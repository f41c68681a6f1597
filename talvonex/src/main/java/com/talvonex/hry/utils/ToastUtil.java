/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.talvonex.hry.utils;

import android.widget.Toast;

import com.talvonex.hry.push.MyApplication;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
