/*
 * Shows short toasts, dropping requests made within 1500 ms of the last one shown; both overloads
 * share one static timestamp.
 */
package com.library.util;

import android.content.Context;
import android.widget.Toast;

import com.library.base.BaseApplication;

/**
 * Toast消息类
 */
public class ToastUtil {
	private static final long TIME = 1500;
	private static long lastToastTime;

	/**
	 * 判断时间间隔
	 */
	public static boolean isShowToast() {
		long time = System.currentTimeMillis();
		// True means suppress: after a toast at 0 ms, a call at 1000 ms is dropped and leaves the
		// timestamp alone, so a call at 1600 ms shows.
		if ((time - lastToastTime) < TIME) {
			return true;
		}

		lastToastTime = time;
		return false;
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(Context mContext, String text) {
		if (!isShowToast()) {
			Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}

	}

	public static void showToast(String text) {
		if (!isShowToast()) {
			Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
		}

	}
}
