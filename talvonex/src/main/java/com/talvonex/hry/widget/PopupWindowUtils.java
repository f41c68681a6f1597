package com.talvonex.hry.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over the screen that dims the screen behind it to dimAlpha while it shows; the caller's
 * dismiss listener undoes the dimming.
 */
public class PopupWindowUtils extends PopupWindow {

    private final Activity mActivity;
    private final float mDimAlpha;

    public PopupWindowUtils(Activity activity, View contentView, float dimAlpha) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mDimAlpha = dimAlpha;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = mDimAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.showAtLocation(parent, gravity, x, y);
    }
}
