/*
 * initData posts the level and renewal flag with the flag "order", and the reply fills the name
 * and price and keeps the order id and the order string. pay() hands that string to Alipay's
 * PayTask on a worker thread. On resultStatus "9000" it posts the order id back with the flag
 * "paid". A successful "paid" reply shows the server's msg, posts UpdateMakeMoneyEvent and closes
 * the screen.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.UpdateMakeMoneyEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.T;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for membership level "id" ("isRenewal" "1" = renew, "0" = open): the server makes the order,
 * the Alipay cashier pays it, and a paid order makes the user a member.
 */
public class ChoosePaymentTypeActivity extends BaseActivity implements NetAccess.NetAccessListener {

    /**
     * Both stay null until the "order" reply arrives; a null mOrderInfo is what keeps the pay
     * button inert.
     */
    private String mOrderId;
    private String mOrderInfo;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_payment_type);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQuery.id(R.id.tv_pay).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or refused order request leaves mOrderInfo null, so pressing pay does
                // nothing beyond the message NetResult already showed.
                if (mOrderInfo != null) {
                    pay();
                }
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("isRenewal", getIntent().getStringExtra("isRenewal"));
        mQuery.request().setFlag("order").setParams2(params).byPost(Urls.MEMBER_PAY_ORDER, this);
    }

    /**
     * The cashier blocks until it is done, so it runs off the main thread.
     */
    private void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned map carries the resultStatus and memo keys read below.
                final Map<String, String> answer = new PayTask(ChoosePaymentTypeActivity.this).payV2(mOrderInfo, true);
                // The result is handled on the main thread, where the message and the follow-up
                // request are made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "9000" counts as paid. Any other status shows the cashier's memo
                        // and keeps the screen open, so pressing pay again reuses the same order
                        // string.
                        if ("9000".equals(answer.get("resultStatus"))) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("order_id", mOrderId);
                            mQuery.request().setFlag("paid").setParams2(params).byPost(Urls.MEMBER_PAY_RESULT, ChoosePaymentTypeActivity.this);
                        } else {
                            T.showMessage(ChoosePaymentTypeActivity.this, answer.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            // Parsed a second time because NetResult does not hand back its JSONObject.
            JSONObject reply = JSONObject.parseObject(result);
            if ("order".equals(flag)) {
                JSONObject data = reply.getJSONObject("data");
                mOrderId = data.getString("order_id");
                mOrderInfo = data.getString("order_info");
                mQuery.text(R.id.tv_name, data.getString("name"));
                mQuery.text(R.id.tv_price, "\u00a5" + data.getString("price"));
            } else {
                T.showMessage(this, reply.getString("msg"));
                EventBus.getDefault().post(new UpdateMakeMoneyEvent());
                finish();
            }
        }
    }
}
