/*
 * Emphasises one substring of a text: the first occurrence of part gets a colour and a relative
 * size, and optionally bold. The int overload turns a colour resource into an "#AARRGGBB" string
 * and then takes the string path.
 */
package com.talvonex.hry.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.talvonex.hry.push.MyApplication;

public class StringHighLightTextUtils {

    /**
     * The text with its first occurrence of part coloured and enlarged by scale; colour like "#FF0055".
     */
    public static SpannableString highlightAndMagnify(String text, String part, float scale, String color) {
        SpannableString string = new SpannableString(text);
        // A null or empty part, or one absent from the text, leaves the text unstyled. Only the
        // first match is styled, so in "1+1" with part "1" only index 0 changes.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            // Color.parseColor runs only when part is found, so a malformed colour throws only in
            // that case.
            string.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new RelativeSizeSpan(scale), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * As above with the colour given as a colour resource.
     */
    public static SpannableString highlightAndMagnify(String text, String part, float scale, int colorRes) {
        // The resolved ARGB int is printed as eight hex digits: 0xFFFF0055 becomes "#FFFF0055",
        // which parseColor reads back.
        String color = String.format("#%08X", MyApplication.getContext().getResources().getColor(colorRes));
        return highlightAndMagnify(text, part, scale, color);
    }

    /**
     * As highlightAndMagnify, with the part also in bold.
     */
    public static SpannableString highlightAndMagnifyWithBold(String text, String part, float scale, String color) {
        SpannableString string = highlightAndMagnify(text, part, scale, color);
        // This is the same indexOf as in highlightAndMagnify, so the bold span covers exactly the
        // coloured range.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            string.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }
}
