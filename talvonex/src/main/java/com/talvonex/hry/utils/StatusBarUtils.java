/*
 * Status bar helpers for activities: read the bar's height from the platform's dimension resource,
 * make the bar transparent or white, and pad a view so it clears a transparent bar.
 * setStateBarTranslation lets content reach the top of the screen, and
 * setViewPaddingStateBarHeight then pushes a header back down by the bar's height.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    /**
     * Height of the system status bar in px (0 when the system gives none).
     */
    public static int getStateHeight(Context context) {
        // getIdentifier returns 0 when no resource has that name; that is the zero case handled on
        // the next line.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the screen draw under a transparent status bar.
     */
    public static void setStateBarTranslation(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A white status bar with dark icons and text.
     */
    public static void setWhiteStatusBarAndBlackText(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces every flag, so this drops the layout flags set by
        // setStateBarTranslation when both are applied.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Pads the view's top by the status bar's height, so that it sits below a transparent bar.
     */
    public static void setViewPaddingStateBarHeight(Activity activity, int viewId) {
        setViewPaddingStateBarHeight(activity, activity.getWindow().getDecorView(), viewId);
    }

    public static void setViewPaddingStateBarHeight(Activity activity, View root, int viewId) {
        View view = root.findViewById(viewId);
        // The height is added to the existing top padding, so a second call on the same view pads
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStateHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }
}
