package com.talvonex.hry.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvonex.hry.network.MQuery;

/**
 * Base of the screens that hold fragments: a subclass sets its layout in createActivity, then
 * initView and initData run, all within onCreate.
 */
public abstract class BaseFramActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected MQuery mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mQuery = new MQuery(this);
        createActivity(savedInstanceState);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
