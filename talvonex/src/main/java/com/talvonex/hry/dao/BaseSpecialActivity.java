/*
 * Fixes the start-up order for its subclasses inside onCreate, after the framework's own setup has
 * run.
 */
package com.talvonex.hry.dao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that build their own queries: a subclass sets its layout in
 * createActivity, then initData (which makes the screen's own MQuery and reads its extras) runs
 * before initView, all within onCreate.
 */
public abstract class BaseSpecialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity(savedInstanceState);
        // initData runs before initView, the reverse of BaseFragment, so whatever initData creates
        // or reads is ready when initView runs.
        initData();
        initView();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
