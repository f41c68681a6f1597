/*
 * Builds styled price and label text as SpannableStrings: the price helpers shrink only the first
 * character, and the colour helper tints a range. Each returns its text unstyled when the span
 * cannot be placed.
 */
package com.talvonex.hry.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

    /**
     * A price like "￥12.5": the currency sign is drawn smaller than the amount.
     */
    public static CharSequence setQcText(String text) {
        SpannableString string = new SpannableString(text);
        // An empty text has no first character, so the span is skipped and the plain text is
        // returned.
        if (text.length() > 0) {
            string.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * A price like "¥12.5" whose currency sign is drawn at half the amount's size.
     */
    public static CharSequence setQcText2(String text) {
        SpannableString string = new SpannableString(text);
        if (text.length() > 0) {
            // Same as setQcText, but the first character is drawn at 50% instead of 70%.
            string.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * The text with the characters from start to end in the colour color (without "#").
     */
    public static SpannableString setStringColor(String text, String color, int start, int end) {
        SpannableString string = new SpannableString(text);
        // A range outside the text would make setSpan throw. For "abc", start 1 and end 3 is
        // coloured, while end 4 leaves the text uncoloured.
        if (start >= 0 && start <= end && end <= text.length()) {
            string.setSpan(new ForegroundColorSpan(ColorUtils.isColorStr(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }
}
