/*
 * Reads the clipboard's first text item and gives it to the TaoKouLing popup, unless isActive says
 * it was already handled.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Offers the clipboard's text through the clipboard popup, once, while it has not been looked at.
 */
public class CopyContentUtils {

    public void showCopyDialog(Activity activity, boolean isActive, TaoKouLing taoKouLing) {
        // When isActive is true, the clipboard is not read at all.
        if (isActive) {
            return;
        }
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first item is checked. A null clip, no items, or empty text means no popup.
        if (clip != null && clip.getItemCount() > 0 && !TextUtils.isEmpty(clip.getItemAt(0).getText())) {
            taoKouLing.showUpgradeTBPop(clip.getItemAt(0).getText().toString());
        }
    }
}
