/*
 * Adapts CountDownTimerManager's single listener to two optional callbacks: one for progress with
 * the remaining milliseconds, and one for finish.
 */
package com.library.util;

/**
 * 倒计时：按间隔回调剩余毫秒，结束时回调
 */
public class TimeCountRefresh extends CountDownTimerManager {

    private OnTimerProgressListener onTimerProgressListener;
    private OnTimerFinishListener onTimerFinishListener;

    public TimeCountRefresh(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // The listener reads the fields at each event, so callbacks set after construction, or
        // replaced mid-count, still apply; a null callback just skips that event.
        setCountDownTimerListener(new CountDownTimerListener() {
            @Override
            public void countDownFinish() {
                if (onTimerFinishListener != null) {
                    onTimerFinishListener.onTimerFinish();
                }
            }

            @Override
            public void countDownTick(long millisUntilFinished) {
                if (onTimerProgressListener != null) {
                    onTimerProgressListener.onTimerProgress(millisUntilFinished);
                }
            }
        });
    }

    public void setOnTimerProgressListener(OnTimerProgressListener onTimerProgressListener) {
        this.onTimerProgressListener = onTimerProgressListener;
    }

    public void setOnTimerFinishListener(OnTimerFinishListener onTimerFinishListener) {
        this.onTimerFinishListener = onTimerFinishListener;
    }

    /**
     * timeLong carries millisUntilFinished unchanged.
     */
    public interface OnTimerProgressListener {
        void onTimerProgress(long timeLong);
    }

    public interface OnTimerFinishListener {
        void onTimerFinish();
    }
}
