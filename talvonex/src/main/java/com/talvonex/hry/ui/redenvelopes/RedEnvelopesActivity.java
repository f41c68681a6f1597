/*
 * Hosts RedEnvelopesWelfareFragment in the fl_shop container. initData adds a new instance and
 * commits it at once, and initView sets up nothing.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;

public class RedEnvelopesActivity extends BaseFramActivity {


    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_main1);
    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RedEnvelopesWelfareFragment shopMainFragment = new RedEnvelopesWelfareFragment();
        // A fresh fragment is added each time initData runs.
        transaction.add(R.id.fl_shop,shopMainFragment);
        transaction.show(shopMainFragment);
        transaction.commit();
    }

    @Override
    public void initView() {

    }
}
