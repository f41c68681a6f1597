/*
 * Spaces the tabs of a TabLayout apart by setting a margin on each tab view inside the layout's
 * first child, the strip that holds the tabs.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutIndicatorWidthUtil {

    /**
     * Narrows each tab (and so its indicator line) by a 10 dp margin on either side.
     */
    public static void setTabLayoutIndicatorWidth(Activity activity, TabLayout tabLayout) {
        // Only tabs that exist now are changed, so this must run after the tabs are added. The
        // casts assume the strip's children use LinearLayout params.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int margin = DensityUtil.dip2px(activity, 10);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
    }
}
