/*
 * Reads the line's own number and the app's version name through the application context,
 * returning null or "" instead of throwing.
 */
package com.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.library.base.BaseApplication;

/**
 * 设备信息工具类
 */
public class TDevice {

    /**
     * 本机号码（需要READ_PHONE_STATE权限），读不到时为null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            // A missing telephony service gives null.
            return null;
        }
        try {
            // The system may itself return null or an empty string when the SIM doesn't store the
            // number.
            return telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            // This happens when the phone-state permission is missing, and is treated like an
            // unknown number.
            return null;
        }
    }

    /**
     * 版本名称
     */
    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This only happens if the package can't be found; callers then get an empty name.
            return "";
        }
    }
}
