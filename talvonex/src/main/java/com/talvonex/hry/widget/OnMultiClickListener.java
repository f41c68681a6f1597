/*
 * Throttles clicks for each listener instance, keeping the time of the last accepted click in that
 * instance.
 */
package com.talvonex.hry.widget;

import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow it within
 * MIN_CLICK_DELAY_TIME ms (a double tap opens a screen once).
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long mLastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // mLastClickTime starts at 0, so the first click always passes. Clicks at 1000, 1300 and
        // 1600 ms run at 1000 and 1600, because a dropped click does not move the window.
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onMultiClick(v);
        }
    }
}
