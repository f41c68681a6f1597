/*
 * Loads one mall item by the "id" extra and offers add-to-cart and buy-now. initData keeps the id
 * in mId and posts the detail request. onAccessComplete fills the views for the "detail" flag and
 * shows the server's message for "add_car". One onClick serves all three buttons: back closes at
 * once, while the other two first require Token.isLogin() and otherwise send the user to login.
 */
package com.talvonex.hry.ui.integralmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * A red-packet mall item ("id"): its picture, red-packet price, market price and title. It can go
 * into the cart, or be exchanged at once (IntegralOrderActivity with this one id); both need a
 * signed-in user.
 */
public class IntegralGoodsDetailActivity extends BaseActivity implements NetAccess.NetAccessListener, View.OnClickListener {

    /**
     * Set from the intent in initData and reused by both the cart request and the buy intent, so
     * both act on the item this screen loaded.
     */
    private String mId;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_goods_detail);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.tv_add_car).clicked(this);
        mQuery.id(R.id.tv_buy).clicked(this);
    }

    @Override
    public void initData() {
        mId = getIntent().getStringExtra("id");
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        mQuery.request().setFlag("detail").setParams2(params).showDialog(true).byPost(Urls.INTEGRAL_GOODS_DETAIL, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            // Any exception while reading a response, such as a missing data object, is caught and
            // logged. The screen stays open with whatever views were already filled.
            try {
                if (flag.equals("detail")) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    ImageUtils.setImage(this, data.getString("goods_img"), (ImageView) mQuery.id(R.id.iv_goods).getView());
                    mQuery.text(R.id.tv_price, data.getString("nowIntegral") + "元红包");
                    // The cost line joins tp_price_str, " ¥" and oldIntegral. For example, "A" and
                    // "99" give "A ¥99".
                    mQuery.text(R.id.tv_cost_price, data.getString("tp_price_str") + " ¥" + data.getString("oldIntegral"));
                    mQuery.text(R.id.tv_title, data.getString("title"));
                    mQuery.text(R.id.tv_sales, data.getString("sales_str"));
                }
                if (flag.equals("add_car")) {
                    T.showMessage(this, JSON.parseObject(result).getString("msg"));
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        // Back is handled before the login check so it works when signed out. The other two
        // buttons go to login instead when the user is not signed in.
        if (!Token.isLogin()) {
            ActivityJump.toLogin(this);
            return;
        }
        if (v.getId() == R.id.tv_add_car) {
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            // Each tap adds exactly one unit, and repeated taps send repeated requests.
            params.put("num", "1");
            mQuery.request().setFlag("add_car").setParams2(params).byPost(Urls.INTEGRAL_GOODS_ADD_CAR, this);
        } else if (v.getId() == R.id.tv_buy) {
            // The order screen gets is_car "0" and this item's id alone in ids, with no quantity
            // extra.
            startActivity(new Intent(this, IntegralOrderActivity.class).putExtra("is_car", "0").putExtra("ids", mId));
        }
    }
}
