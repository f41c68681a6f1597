// Stand-in for XPopup 1.x (com.lxj.xpopup.core.BasePopupView), which Maven Central does not serve:
// a popup drawn over the activity's window. show() inflates the subclass's layout
// (getImplLayoutId) once, calls onCreate() once, and puts the popup on the activity's decor view
// over a dimmed background; dismiss() (also by a tap outside the content or the back key) takes
// it off again and calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public int maxWidth;
    public boolean autoOpenSoftInput;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Show and dismiss happen at once here, the dim background included, while the library
        // animates the shadow and the content in and out.
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        // A tap on the dimmed area outside the content closes the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back key and a tap outside always close this popup, while the library lets its
        // builder turn either off with dismissOnBackPressed and dismissOnTouchOutside.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits in the window (Gravity), and whether it fills the width. */
    abstract int getContentGravity();

    abstract boolean isFullWidth();

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (!created) {
            created = true;
            FrameLayout container = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int limit = maxWidth;
                    if (limit <= 0 && !isFullWidth()) {
                        limit = (int) (BasePopupView.this.getResources().getDisplayMetrics().widthPixels * 0.85f);
                    }
                    if (limit > 0 && MeasureSpec.getSize(widthMeasureSpec) > limit) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.getMode(widthMeasureSpec));
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            container.setClickable(true);
            LayoutParams params = new LayoutParams(isFullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, getContentGravity());
            addView(container, params);
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (autoOpenSoftInput) {
            EditText input = findEditText(implView);
            if (input != null) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }
}
