/*
 * Builds and pays a red-packet order screen from two Intent extras, "ids" and "is_car". initView
 * wires the back and pay buttons and an empty goods list. initData then posts the "msg" request,
 * and onAccessComplete splits the replies by their flag. orderParams reads the extras again on
 * every call, so the summary request and the pay request always send the same goods. The only
 * state kept between calls is mGoodsAdapter. It must exist before the "msg" reply arrives, because
 * that reply fills it.
 */
package com.talvonex.hry.ui.integralmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Confirms and pays an order of red-packet mall goods "ids" (comma-separated): from the cart when
 * "is_car" is "1" (in the cart's counts), else one of each. It shows the goods, the red-packet total
 * and the balance; "pay" pays from the red-packet balance, which the server checks and lowers, and
 * closes the screen once paid.
 */
public class IntegralOrderActivity extends BaseActivity implements NetAccess.NetAccessListener {

    /**
     * Built in initView with no rows; only a successful "msg" reply puts goods into it.
     */
    private GoodsAdapter mGoodsAdapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_order);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A second tap while the payment is on its way sends no second payment.
        mQuery.id(R.id.tv_pay).clicked(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag "pay" routes the reply to the branch that shows the server's message
                // and closes the screen.
                mQuery.request().setFlag("pay").setParams2(orderParams()).showDialog(true).byPost(Urls.INTEGRAL_ORDER_PAY, IntegralOrderActivity.this);
            }
        });
        RecyclerView rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows, so the list stays empty until the summary reply comes back.
        mGoodsAdapter = new GoodsAdapter(R.layout.item_integral_order, null);
        rvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initData() {
        mQuery.request().setFlag("msg").setParams2(orderParams()).showDialog(true).byPost(Urls.INTEGRAL_ORDER_MSG, this);
    }

    /**
     * Both requests get their parameters here, so what is paid is always what was shown.
     */
    private Map<String, String> orderParams() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", getIntent().getStringExtra("ids"));
        params.put("is_car", getIntent().getStringExtra("is_car"));
        return params;
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                // Each flag is checked on its own; a reply with any other flag passes through both
                // checks and does nothing.
                if (flag.equals("msg")) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // "list" comes back as JSON text and is parsed into plain JSONObjects. Each
                    // row keeps the raw fields that convert reads by name: img, title, price and
                    // count.
                    List<JSONObject> list = JSON.parseArray(data.getString("list"), JSONObject.class);
                    mGoodsAdapter.setNewData(list);
                    // The total and the balance are shown as the server sends them; nothing here
                    // does any sums.
                    mQuery.text(R.id.tv_total, "合计：" + data.getString("total"));
                    mQuery.text(R.id.tv_balance, data.getString("balance"));
                }
                if (flag.equals("pay")) {
                    T.showMessage(this, JSON.parseObject(result).getString("msg"));
                    finish();
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private class GoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // fastjson's getString gives null for a field that is absent, so a row missing a field
            // shows it blank.
            ImageUtils.setImage(IntegralOrderActivity.this, item.getString("img"), (ImageView) helper.getView(R.id.iv_goods));
            helper.setText(R.id.tv_title, item.getString("title"))
                    .setText(R.id.tv_price, item.getString("price"))
                    .setText(R.id.tv_goods_num, item.getString("count"));
        }
    }
}
