/*
 * Builds a tab button by inflating an icon and a label into itself and filling them from XML
 * attributes. The icon comes from a direct drawable, or failing that from a theme attribute whose
 * name is given as a string and resolved against the current theme.
 */
package com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.R;

public class DMTabButton extends RelativeLayout {
	private boolean isChecked = false;
	private TextView tab_button;
	private ImageView image;

	/**
	 * Unlike the other constructors this one never calls initLayout, so nothing is inflated and
	 * image and tab_button stay null.
	 */
	public DMTabButton(Context context) {
		super(context);
	}

	public DMTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs);
	}

	public DMTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context, attrs);
	}

	private void initLayout(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_button, this);
		image = (ImageView) view.findViewById(R.id.iv_tab_item_icon);
		tab_button = (TextView) view.findViewById(R.id.tv_tab_item_icon);
		// obtainAttributes does not resolve values against the theme, so theme-dependent icons are
		// named through drawableTopAttr instead.
		TypedArray typedArray=getResources().obtainAttributes(attrs, R.styleable.tab_button);
		Drawable drawable = typedArray.getDrawable(R.styleable.tab_button_drawableTop);
		String tabbuttontext = typedArray.getString(R.styleable.tab_button_tabtext);
		String drawableTopAttr = typedArray.getString(R.styleable.tab_button_drawableTopAttr);
		// All values are read out before recycling. The TypedArray must not be touched after this.
		typedArray.recycle();
		tab_button.setText(tabbuttontext);
		// A direct drawableTop wins over drawableTopAttr; with neither set, the image keeps
		// whatever the inflated layout gives it.
		if (drawable != null) {
			image.setImageDrawable(drawable);
		}else if (drawableTopAttr != null) {
			TypedValue typedValue=new TypedValue();
			// 从当前主题中解析图标属性
			getContext().getTheme().resolveAttribute(getResources().getIdentifier(drawableTopAttr, "attr", context.getPackageName()),typedValue,true);
			image.setImageResource(typedValue.resourceId);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		// Only forwards to RelativeLayout, which passes the selected state on to the icon and
		// label.
		super.setSelected(selected);

	}

}
