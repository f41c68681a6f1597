// Stand-in for XPopup 1.x (com.lxj.xpopup.core.BottomPopupView), which Maven Central does not
// serve: a popup whose content fills the width at the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    boolean isFullWidth() {
        return true;
    }
}
