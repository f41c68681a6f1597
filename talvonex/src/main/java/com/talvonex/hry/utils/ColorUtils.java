/*
 * Turns colour text from the server into Android colour ints.
 */
package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * A server colour without "#", e.g. "FF0055".
     */
    public static int colorStr2Color(String color) {
        return Color.parseColor("#" + color);
    }

    /**
     * A server colour with or without "#"; white where the text is no colour.
     */
    public static int isColorStr(String color) {
        try {
            // Example: "FF0055" becomes "#FF0055", while "#FF0055" is used as it is.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
