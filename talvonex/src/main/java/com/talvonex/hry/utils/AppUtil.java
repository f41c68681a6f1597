/*
 * Reads the app's launcher label and checks whether a package is installed.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvonex.hry.push.MyApplication;

public class AppUtil {

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName() {
        // Uses the context from MyApplication.getContext, so callers need no activity.
        Context context = MyApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Whether the app of that package is installed on the device.
     */
    public static boolean checkHasInstalledApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false; flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
