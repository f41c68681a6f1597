package com.talvonex.hry.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

    /**
     * A price like "￥12.5": the currency sign is drawn smaller than the amount.
     */
    public static CharSequence setQcText(String text) {
        SpannableString string = new SpannableString(text);
        if (text.length() > 0) {
            string.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }
}
