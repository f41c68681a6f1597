/*
 * Applies one font from the app's assets to text views, loading it on first use and reusing the
 * cached Typeface for every later call.
 */
package com.talvonex.hry.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.talvonex.hry.push.MyApplication;

/**
 * 字体
 */
public class TypefaceUtil {
    private static Typeface mTypeface;

    public static void setTypeface(TextView mTextView){
        if(mTypeface == null) {
            mTypeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/PingFang.otf");
        }
        mTextView.setTypeface(mTypeface);
    }
}
