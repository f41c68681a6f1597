/*
 * Static helpers that convert between pixels and density-independent pixels using the display
 * density, and read the screen width and height in pixels.
 */
package com.base.libumeng.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    /**
     * px转dp
     *
     * @param context
     * @param px
     * @return
     */
    public static int px2dp(Context context, float px) {
        // Rounds half up: 300 px at density 2.0 gives 150, and 301 px gives 150.5 plus 0.5, cast
        // to 151. If reading the density throws, px comes back truncated.
        final float dp;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            dp = px / scale;
        } catch (Exception e) {
            return (int) px;
        }
        return (int) (dp + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28. If the density can't be read,
        // dp is returned truncated.
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * scale + 0.5f);

    }

    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager the fresh metrics keep their zero fields, so 0 is returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }
}
