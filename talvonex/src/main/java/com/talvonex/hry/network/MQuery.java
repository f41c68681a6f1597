/*
 * Wraps either an activity or a view and keeps one current view. Each id(..) call looks a view up
 * under that root and replaces the current one. Every setter after it acts on that view, casting
 * it where needed, and returns this so calls chain. Before the first id(..) there is no current
 * view, so a setter called first throws.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvonex.hry.utils.ImageUtils;

/**
 * AQuery-style helper over a root (an activity or a view): id(..) picks a view, the calls after it
 * act on that view. request() starts a server call.
 */
public class MQuery {

    /**
     * Exactly one of mActivity and mRoot is set, by whichever constructor was used; id and
     * getContext check mRoot first.
     */
    private Activity mActivity;
    private View mRoot;
    private View mView;

    public MQuery(Activity activity) {
        mActivity = activity;
    }

    public MQuery(View root) {
        mRoot = root;
    }

    public MQuery id(int id) {
        // A missing id gives null here, and the next setter then throws NullPointerException; the
        // casts in text, image and checked throw ClassCastException on a view of another type.
        mView = mRoot != null ? mRoot.findViewById(id) : mActivity.findViewById(id);
        return this;
    }

    public MQuery text(CharSequence text) {
        ((TextView) mView).setText(text);
        return this;
    }

    /**
     * Moves the current view as well, so calls chained after this one act on the same text view.
     */
    public MQuery text(int id, String text) {
        return id(id).text(text);
    }

    public CharSequence getText() {
        return ((TextView) mView).getText();
    }

    public MQuery textColor(int color) {
        ((TextView) mView).setTextColor(color);
        return this;
    }

    /**
     * The colour comes from the server without "#", e.g. "FD3D37".
     */
    public MQuery textColor1(String color) {
        // A malformed value makes Color.parseColor throw IllegalArgumentException; a null one
        // becomes "#null" and fails the same way.
        return textColor(Color.parseColor("#" + color));
    }

    public MQuery background(int resId) {
        mView.setBackgroundResource(resId);
        return this;
    }

    public MQuery backgroundColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    public MQuery image(int resId) {
        ((ImageView) mView).setImageResource(resId);
        return this;
    }

    public MQuery image(String url) {
        ImageUtils.setImage(getContext(), url, (ImageView) mView);
        return this;
    }

    public MQuery checked(boolean checked) {
        ((CompoundButton) mView).setChecked(checked);
        return this;
    }

    public View getView() {
        return mView;
    }

    public MQuery visibility(int visibility) {
        mView.setVisibility(visibility);
        return this;
    }

    public int visibility() {
        return mView.getVisibility();
    }

    public MQuery clicked(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        return this;
    }

    /**
     * A fresh NetAccess on every call, so a flag, params or dialog never carry over from one
     * request to the next.
     */
    public NetAccess request() {
        return new NetAccess(getContext());
    }

    private Context getContext() {
        // For a view root this is the view's own context; NetAccess only shows its dialog when
        // this context is an Activity.
        return mRoot != null ? mRoot.getContext() : mActivity;
    }
}
