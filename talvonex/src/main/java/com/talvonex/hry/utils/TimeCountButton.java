/*
 * Drives a button from a CountDownTimer: every tick disables it and shows the whole seconds left,
 * and the finish re-enables it with a retry label. setbutton must be called before start, because
 * both callbacks use the button.
 */
package com.talvonex.hry.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a button (e.g. "60s"), which stays disabled until the time is up.
 */
public class TimeCountButton extends CountDownTimer {

    private Button mButton;

    public TimeCountButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setbutton(Button button) {
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates: with 59 400 ms left, the button shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取");
    }
}
