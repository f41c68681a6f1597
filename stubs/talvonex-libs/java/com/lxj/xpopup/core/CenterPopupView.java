// Stand-in for XPopup 1.x (com.lxj.xpopup.core.CenterPopupView), which Maven Central does not
// serve: a popup whose content sits in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.CENTER;
    }

    @Override
    boolean isFullWidth() {
        return false;
    }
}
