/*
 * Reuses WebActivity's web view, page title and back-through-history handling under its own
 * layout, then adds the shop header from intent extras.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;

import com.talvonex.hry.R;

/**
 * A shop's page ("url") in the app's web screen, under the shop's logo, title and description
 * picture ("store_logo", "store_title", "store_desc").
 */
public class ShopDetailsActivity extends WebActivity {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_details);
    }

    @Override
    public void initData() {
        // super.initData() loads the "url" extra first. This layout must still hold WebActivity's
        // web_view, tv_title and tv_back ids, or the inherited initView cannot set up the web
        // view.
        super.initData();
        mQuery.id(R.id.iv_store_logo).image(getIntent().getStringExtra("store_logo"));
        mQuery.id(R.id.tv_store_title).text(getIntent().getStringExtra("store_title"));
        mQuery.id(R.id.iv_store_desc).image(getIntent().getStringExtra("store_desc"));
    }
}
