// Stand-in for XPopup 1.x (com.lxj.xpopup.interfaces.OnConfirmListener), which Maven Central does
// not serve: told when the user presses the confirm button of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {

    void onConfirm();
}
