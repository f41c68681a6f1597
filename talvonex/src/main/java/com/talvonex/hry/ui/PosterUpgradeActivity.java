/*
 * Displays a server-built invite poster. initData posts one request with no parameters. On
 * success, onAccessComplete copies the title, invite wording, invite code and poster image URL
 * from the "data" object into the layout. The screen keeps no other state, and its back view
 * closes it.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;

import java.util.HashMap;

/**
 * The invite poster: the signed-in user's invite code and the share image, both from the server.
 */
public class PosterUpgradeActivity extends BaseActivity implements NetAccess.NetAccessListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_upgrade);
    }

    @Override
    public void initView() {
        // This layout's back view has the id back, unlike the tv_back used by several sibling
        // screens.
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mQuery.request().setFlag("get_data").setParams2(new HashMap<String, String>()).byPost(Urls.INVITE_POSTER, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // With a single request there is no flag to tell apart. A failed response leaves the texts
        // and the poster untouched.
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            mQuery.text(R.id.tv_title, data.getString("title"));
            mQuery.text(R.id.tv_invite_str, data.getString("invite_str"));
            mQuery.text(R.id.tv_invite_code, data.getString("invite_code"));
            // The image is fetched from poster_img after the three texts are set, so the texts can
            // show before the picture loads.
            ImageUtils.setImage(mActivity, data.getString("poster_img"), (ImageView) findViewById(R.id.iv_poster));
        }
    }
}
