/*
 * Gives each screen a fixed start-up order and one loading dialog that is built lazily and then
 * reused by the show and dismiss calls.
 */
package com.talvonex.hry.dao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;

/**
 * Base of the app's screens: a subclass sets its layout in createActivity, then initView and
 * initData run, all within onCreate. mQuery and mq both act on this screen's views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected MQuery mQuery;
    protected MQuery mq;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context fields are set before the subclass hooks run, so createActivity, initView
        // and initData can already use them.
        mContext = this;
        mActivity = this;
        mQuery = new MQuery(this);
        mq = new MQuery(this);
        createActivity(savedInstanceState);
        // initView runs after createActivity, so the views it looks up exist in the layout set
        // there.
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    protected void showLoadingDialog() {
        // The dialog is built only on the first call; later calls show the same instance again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.LoadingProgressBar);
            mLoadingDialog.setContentView(View.inflate(this, R.layout.loading, null));
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so callers can call
        // it without checking first.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
