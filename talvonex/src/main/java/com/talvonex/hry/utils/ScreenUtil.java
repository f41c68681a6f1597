/*
 * Screen sizes in pixels: the width comes from the display metrics, and the status bar height from
 * StatusBarUtils.
 */
package com.talvonex.hry.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStateHeight(Context context) {
        return StatusBarUtils.getStateHeight(context);
    }
}
