/*
 * Fills a read-only profile screen from one server call. initData posts an empty request, and
 * onAccessComplete writes the fields of the returned "data" object into the avatar view and three
 * text views. Nothing is stored here, so the screen shows only what the latest response held.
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
 * The signed-in user's profile as the header call (get_head) gives it: avatar, nickname, phone and
 * invite code.
 */
public class PersonalMsgActivity extends BaseActivity implements NetAccess.NetAccessListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_msg);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Only this one request is ever made from this screen, so onAccessComplete does not check
        // the flag.
        mQuery.request().setFlag("get_head").setParams2(new HashMap<String, String>()).byPost(Urls.CUSTOM_ME_HEAD, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // On failure the views are left as they were, with no retry.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            ImageUtils.setImage(this, data.getString("head_img"), (ImageView) findViewById(R.id.civ_head));
            mQuery.text(R.id.tv_nickname, data.getString("nickname"));
            mQuery.text(R.id.tv_phone, data.getString("phone"));
            // The invite code shown is the response's "tgid" value; there is no key named
            // invite_code in this response.
            mQuery.text(R.id.tv_invite_code, data.getString("tgid"));
        }
    }
}
