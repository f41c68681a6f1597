package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * A server colour without "#", e.g. "FF0055".
     */
    public static int colorStr2Color(String color) {
        return Color.parseColor("#" + color);
    }
}
