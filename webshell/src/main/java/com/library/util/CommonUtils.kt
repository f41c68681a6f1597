/*
 * Copies text to the system clipboard as plain text under a fixed label.
 */
package com.library.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CommonUtils {
    fun copyTextToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Label", text)
        // Nothing happens if the clipboard service is unavailable.
        clipboard?.setPrimaryClip(clip)
    }


}
