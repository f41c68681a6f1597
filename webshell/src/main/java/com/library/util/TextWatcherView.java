/*
 * Builds a TextWatcher that keeps an EditText's character count shown in a TextView and trims
 * input past a limit. Before each change the watcher stores the text. After the change it formats
 * the current length into the counter, then, if the stored text is longer than limitCount, warns
 * through ToastUtil and deletes the character before the cursor.
 */
package com.library.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextWatcherView {
	/**
	 * 设置TextView限制输入字数，显示剩余字数
	 * 
	 * @param textCount
	 *            显示剩余的TextView
	 * @param remindText
	 *            显示剩余的TextView的string格式
	 */
	public static TextWatcher textWatcherLimit(final Activity activity, final EditText editText, final TextView textCount, final int limitCount, final String remindText) {
		return new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content=editText.getText().toString();
				int number=content.length();
				// remindText must hold one integer placeholder; for example "%d/100" with 7
				// characters entered shows "7/100".
				textCount.setText(String.format(remindText, number));
					editStart = editText.getSelectionStart();
					editEnd = editText.getSelectionEnd();
					// 这里配置可输入的文本的最大长度
					if (temp.length() > limitCount) {
						ToastUtil.showToast(activity, "你输入的字数超过限制！");
						s.delete(editStart - 1, editEnd);
						int tempSelection = editStart;
						editText.setSelection(tempSelection);
					}
			}
		};
	}
}
