/*
 * Subclasses the six-digit code input and only changes its input type.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The 6-digit payment password input: a code input whose digits show as dots.
 */
public class PayPsdInputView extends YzmInputView {

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the parent's input type with a numeric password type; the parent's length
        // filter and watcher stay in place.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public interface onPasswordListener extends YzmInputView.onPasswordListener {
    }
}
