/*
 * Wraps the platform CountDownTimer so that one listener receives each tick and the finish event.
 * startTimer cancels any run in progress before starting, so calling it again restarts the full
 * countdown instead of running two at once. onFinish cancels first and then notifies the listener.
 */
package com.library.util;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 *计时器工具辅助类
 */
public class CountDownTimerManager extends CountDownTimer {

	private WeakReference<TextView> mTextView;

	public CountDownTimerManager(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	private CountDownTimerListener countDownTimerListener = null;

	/**
	 * 设置计时器监听（自定义监听）
	 */
	public void setCountDownTimerListener(CountDownTimerListener countDownTimerListener) {
		// The listener may be null or replaced at any time; each callback checks it first, so
		// ticks arriving with no listener are dropped.
		this.countDownTimerListener = countDownTimerListener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (null != countDownTimerListener)
			countDownTimerListener.countDownTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		Log.d("TAG==>onFinish","");
		cancelTimer();
		if (null != countDownTimerListener)
			countDownTimerListener.countDownFinish();
	}

	/**
	 * 开启计时器
	 */
	public void startTimer() {
		Log.d("TAG==>startTimer","");
		cancelTimer();
		start();
	}

	/**
	 * 重置、终止计时器
	 */
	public void cancelTimer() {
		Log.d("TAG==>cancelTimer","");
		Log.d("TAG==>cancel","");
		cancel();
	}

	/**
	 * CountDownTimer监听
	 */
	public interface CountDownTimerListener {

		/**
		 * 计时结束时调用
		 */
		void countDownFinish();

		/**
		 * 每个间隔调用
		 */
		void countDownTick(long millisUntilFinished);
	}

}
