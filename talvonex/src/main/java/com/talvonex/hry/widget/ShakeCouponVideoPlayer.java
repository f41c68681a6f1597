/*
 * Extends JzvdStd and forwards each state callback after the base handling, so the listener sees
 * the state the player has just entered. A GestureDetector, fed only with touches on the picture
 * container, reports double taps together with the current rotation. The look-finished report
 * tracks the playback position: a position lower than the last one means the video restarted, and
 * completion counts too. Either way isSetLook is cleared, so the listener hears at most once per
 * setSetLook(true).
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The feed's video player: tells its listener the play state (0 not started, 1 preparing, 2
 * playing, 3 paused, 4 failed), reports a double tap on the picture, and reports once when a video
 * marked with setSetLook(true) has played to its end (a looping video when it starts over).
 */
public class ShakeCouponVideoPlayer extends JzvdStd {

    private boolean isSetLook;
    private setLookFinish mLookFinish;
    private PlayStateListener mPlayStateListener;
    private DoubleClickListener mDoubleClickListener;
    private long mLastPosition;
    private GestureDetector mGestureDetector;

    public ShakeCouponVideoPlayer(Context context) {
        super(context);
    }

    public ShakeCouponVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The listener is read at tap time, so one set after init still receives double taps.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickListener != null) {
                    mDoubleClickListener.doubleClick(e, videoRotation);
                }
                // Returning true claims the double tap for the detector; the touch still reaches
                // the base player through super.onTouch.
                return true;
            }
        });
    }

    public void setSetLook(boolean setLook) {
        isSetLook = setLook;
        // Resetting the last position stops a previous video's later position from making the
        // first progress of this one look like a restart.
        mLastPosition = 0;
    }

    public boolean isSetLook() {
        return isSetLook;
    }

    public void setLookFinish(setLookFinish lookFinish) {
        mLookFinish = lookFinish;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        mPlayStateListener = playStateListener;
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        mDoubleClickListener = doubleClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the picture feed the detector, so taps on the controls do not count
        // towards a double tap.
        if (v == textureViewContainer) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changePlayState(0);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changePlayState(1);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changePlayState(2);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changePlayState(3);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changePlayState(4);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // A drop in position counts as watched to the end, for example from 14 800 ms back to 200
        // ms when a looping video starts over.
        if (position < mLastPosition) {
            lookFinished();
        }
        mLastPosition = position;
    }

    @Override
    public void onAutoCompletion() {
        // Called before super, so the listener receives currentState as it was before the base
        // completion handling.
        lookFinished();
        super.onAutoCompletion();
    }

    private void lookFinished() {
        if (isSetLook && mLookFinish != null) {
            // Cleared before calling out, so a restart followed by completion reports only once.
            isSetLook = false;
            mLookFinish.lookFinish(currentState);
        }
    }

    private void changePlayState(int state) {
        if (mPlayStateListener != null) {
            mPlayStateListener.changePlayState(state);
        }
    }

    public interface setLookFinish {
        void lookFinish(int state);
    }

    public interface PlayStateListener {
        void changePlayState(int state);
    }

    public interface DoubleClickListener {
        void doubleClick(MotionEvent motionEvent, int currentRotation);
    }
}
