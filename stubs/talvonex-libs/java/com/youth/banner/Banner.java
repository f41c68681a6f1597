/*
 * Stand-in for Youth Banner 1.4.x (com.youth.banner.Banner), which is not served: an image
 * carousel view.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
