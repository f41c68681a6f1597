/*
 * Wraps a PopupWindow with dimming. showAtLocation lowers the activity window's alpha and turns on
 * behind-dimming before showing; the other methods forward to the PopupWindow.
 */
package com.talvonex.hry.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over the screen that dims the screen behind it to dimAlpha while it shows; the caller's
 * dismiss listener undoes the dimming. (It holds its PopupWindow rather than being one: the
 * platform's hidden showAtLocation(IBinder, ..) would make the callers' showAtLocation(findViewById(..), ..)
 * ambiguous.)
 */
public class PopupWindowUtils {

    private final Activity mActivity;
    private final float mDimAlpha;
    private final PopupWindow mPopupWindow;

    public PopupWindowUtils(Activity activity, View contentView, float dimAlpha) {
        mActivity = activity;
        mDimAlpha = dimAlpha;
        // The final true makes the popup focusable, so it takes key and touch focus while it is
        // open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; together with outside touch, this lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The whole activity window is drawn at this alpha, so 0.5 draws the screen behind the
        // popup at half opacity. Nothing in this class restores it.
        lp.alpha = mDimAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }
}
