/*
 * Hosts a single HongshuFreeMainFragment in R.id.fl_shop of the activity_shop_main1 layout.
 * initData builds, adds and commits the fragment in one transaction after createActivity has set
 * the layout, and initView does nothing.
 */
package com.talvonex.hry.ui.free;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;

public class HongshuFreeMainActivity extends BaseFramActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_main1);
    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trasection = fragmentManager.beginTransaction();
        HongshuFreeMainFragment mainFragment1 = new HongshuFreeMainFragment();
        trasection.add(R.id.fl_shop, mainFragment1);
        trasection.show(mainFragment1);
        trasection.commit();
    }

    @Override
    public void initView() {

    }
}
