/*
 * Base for drop-down popups whose layout and views come from subclasses. The constructor inflates
 * the subclass layout, then sets the animation, focus, outside-touch closing and a transparent
 * background, and then calls initViews and initListener. Every dismissal goes through
 * dismissPopupView, and showPopupView anchors the popup below a given view.
 */
package com.library.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.library.R;

/**
 * 基础弹框类
 */
public abstract class BasePopWindow extends PopupWindow {
	// 关闭时是否不恢复窗口亮度
	private boolean doNotLightWindow = false;
	protected Context context;
	// 所有subclass都需要自己设置自己的contentView
	protected View contentView;

	/**
	 * 加载父类，初始化view，以及动画效果
	 */
	public BasePopWindow(Context context) {
		super(context);
		this.context = context;
		// init runs from this constructor, so getLayoutResource, initViews and initListener all
		// run before any subclass field initializer or constructor body.
		init();
	}

	/**
	 * 初始化view
	 */
	private void init() {
		setContentView(getContentView(context));
		setAnimationStyle(R.style.sytle_popup_anim);
		setFocusable(true);
		setOutsideTouchable(true);
		// 设置成透明背景
		setBackgroundDrawable(new ColorDrawable(0));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissPopupView();
			}
		});
		initViews();
		initListener();
	}

	/**
	 * 初始化View
	 */
	protected abstract void initViews();

	/**
	 * 初始化监听
	 */
	protected void initListener() {

	}

	/**
	 * 获取Layout
	 */
	protected abstract int getLayoutResource();

	/**
	 * 加载子类提供的布局作为contentView
	 */
	private View getContentView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout's root parameters are not resolved against a parent, and
		// the attach flag has no effect.
		contentView = inflater.inflate(getLayoutResource(), null, true);
		return contentView;
	}

	/**
	 * 展示PopupView
	 */
	public void showPopupView(View view) {
		setFocusable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// 设置PopupWindow在parent的位置
		showAsDropDown(view, 0, 0);
	}

	/**
	 * 关闭弹框，不恢复窗口亮度
	 */
	public void dismissWithoutLightWindow() {
		doNotLightWindow = true;
		if (isShowing()) {
			dismiss();
		}
		// showPopupView sets focusable back to true before each show.
		setFocusable(false);
	}

	/**
	 * 关闭弹框
	 */
	public void dismissPopupView() {
		if (!doNotLightWindow) {
			doNotLightWindow = false;
		}
		if (isShowing()) {
			dismiss();
		}
		setFocusable(false);
	}
}
