package com.talvonex.hry.utils;

import android.content.Context;

public class StatusBarUtils {

    /**
     * Height of the system status bar in px (0 when the system gives none).
     */
    public static int getStateHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
