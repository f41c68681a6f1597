/*
 * An EditText for numeric codes: a length filter stops input at six characters, and a text watcher
 * reports the code when the length reaches six.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A 6-digit code input: once the sixth digit is typed, the listener's inputFinished gets the code.
 */
public class YzmInputView extends AppCompatEditText {

    private static final int LENGTH = 6;
    private onPasswordListener mListener;

    public YzmInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from the layout attributes, so only the
        // six-character cap applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that leaves six characters reports again, for example selecting one
                // digit and typing over it. With no listener set, nothing happens.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.inputFinished(s.toString());
                }
            }
        });
    }

    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    public interface onPasswordListener {
        void onDifference(String oldPassword, String newPassword);

        void onEqual(String password);

        void inputFinished(String inputPassword);
    }
}
