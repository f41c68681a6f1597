/*
 * Screen that holds a single CustomSearchFragment in the fl_shop container. It passes the
 * launching Intent's "keyword" extra to the fragment as the argument "key".
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.ui.custom.CustomSearchFragment;
import com.talvonex.hry.utils.StatusBarUtils;

public class CustomSearchActivity extends BaseFramActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_main1);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        StatusBarUtils.setStateBarTranslation(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CustomSearchFragment customSearchFragment = new CustomSearchFragment();
        Bundle bundle = new Bundle();
        // If the Intent has no "keyword" extra, getStringExtra returns null and the fragment
        // receives a null "key".
        bundle.putString("key", getIntent().getStringExtra("keyword"));
        customSearchFragment.setArguments(bundle);
        transaction.add(R.id.fl_shop, customSearchFragment);
        transaction.show(customSearchFragment);
        transaction.commit();
    }
}
