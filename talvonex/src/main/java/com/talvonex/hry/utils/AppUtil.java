package com.talvonex.hry.utils;

import com.talvonex.hry.push.MyApplication;

public class AppUtil {

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName() {
        return MyApplication.getContext().getApplicationInfo().loadLabel(MyApplication.getContext().getPackageManager()).toString();
    }
}
