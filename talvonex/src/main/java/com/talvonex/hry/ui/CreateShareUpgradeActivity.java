/*
 * Loads the goods detail from the address RequestUtils.detailUrl picks for the goods type, behind
 * a loading dialog. The reply sets the share picture to the first image and builds the share text
 * from the detail plus the passed video address. The copy button copies whatever the share text
 * view holds at that moment, so copying before the reply arrives copies the layout's own text.
 */
package com.talvonex.hry.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.RequestUtils;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * The share screen of one goods ("fnuo_id", "getGoodsType", "yhq_url", "videoUrl"): its share
 * picture and share text, which the copy button puts on the clipboard.
 */
public class CreateShareUpgradeActivity extends BaseActivity implements NetAccess.NetAccessListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_share_upgrade);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQuery.id(R.id.tv_copy).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The android.content ClipboardManager, whose setText stores plain text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(mQuery.id(R.id.tv_share_text).getText());
                T.showMessage(CreateShareUpgradeActivity.this, "分享文案已复制");
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("fnuo_id", getIntent().getStringExtra("fnuo_id"));
        params.put("getGoodsType", getIntent().getStringExtra("getGoodsType"));
        mQuery.request().setParams2(params).setFlag("share").showDialog(true)
                .byPost(RequestUtils.detailUrl(getIntent().getStringExtra("getGoodsType")), this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            JSONObject goods = JSONObject.parseObject(result).getJSONObject("data");
            // A coupon link passed in by the caller replaces the server's "yhq_url" before
            // shareText reads the goods; an empty or absent one leaves the server's value.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("yhq_url"))) {
                goods.put("yhq_url", getIntent().getStringExtra("yhq_url"));
            }
            // Needs imgArr to be present and non-empty: a missing array throws
            // NullPointerException and an empty one IndexOutOfBoundsException, outside any try.
            mQuery.id(R.id.iv_share_img).image(goods.getJSONArray("imgArr").getString(0));
            mQuery.id(R.id.tv_share_text).text(RequestUtils.shareText(goods, getIntent().getStringExtra("videoUrl")));
        }
    }
}
