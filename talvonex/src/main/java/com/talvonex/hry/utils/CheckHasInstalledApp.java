/*
 * Passes the installed-package check on to AppUtil.
 */
package com.talvonex.hry.utils;

import android.content.Context;

public class CheckHasInstalledApp {

    /**
     * Whether the app of that package is installed on the device.
     */
    public static boolean checkHasInstalledApp(Context context, String packageName) {
        return AppUtil.checkHasInstalledApp(context, packageName);
    }
}
