package com.talvonex.hry.ui.integralmall;

import android.os.Bundle;

import com.talvonex.hry.dao.BaseActivity;

/**
 * A red-packet mall item ("id").
 */
public class IntegralGoodsDetailActivity extends BaseActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
