/*
 * Order lookup screen. At start it posts for page settings and uses the returned texts, colours
 * and tutorial image to style the search box and buttons. Tapping the right button posts the typed
 * order number. Both replies arrive in onAccessComplete, told apart by the flag set on each
 * request.
 */
package com.talvonex.hry.custom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.ToastUtil;

import java.util.HashMap;

/**
 * 描述：订单查询
 */
public class CustomFindOrderActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    /**
     * The left button only gets a fill colour from the page data; no click listener is attached to
     * it.
     */
    private SuperButton mSbTopLeft;
    private SuperButton mSbTopRight;
    private EditText mEtOrder;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_order);
    }

    @Override
    public void initData() {
        mQuery.id(R.id.tv_title).text("订单查询");
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mSbTopLeft = findViewById(R.id.sb_top_left);
        mSbTopRight = findViewById(R.id.sb_top_right);
        mSbTopRight.setOnClickListener(this);
        mEtOrder = findViewById(R.id.et_order);

        // Sent after the three fields are assigned, because the "get_data" reply writes into all
        // of them.
        getPageData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sb_top_right:
                String orderMsg = mEtOrder.getText().toString();
                // Only an empty field is rejected; any non-empty text, even spaces alone, is sent
                // as the order number.
                if (TextUtils.isEmpty(orderMsg)) {
                    T.showMessage(this, "请输入正确的订单号！");
                } else {
                    find(orderMsg);
                }
                break;
        }
    }

    private void find(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", orderId);
        // The typed text goes under "oid" with a fixed "t" of "1", and the reply is routed by the
        // "find_order" flag.
        params.put("t", "1");
        mQuery.request().setParams3(params).setFlag("find_order").showDialog(false).byPost(Urls.FINDORDER, this);
    }

    private void getPageData() {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map; the reply is handled under "get_data".
        mQuery.request().setParams2(params).setFlag("get_data").byPost(Urls.CUSTOM_FIND_ORDER_PAGE, this);
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, success, result, error)) {
            JSONObject obj = JSONObject.parseObject(result);
            switch (flag) {
                case "get_data":
                    JSONObject data = obj.getJSONObject("data");
                    mSbTopRight.setText(data.getString("order_selectText"));
                    // The server values are hex digits without the leading "#". Color.parseColor
                    // throws on any value that does not form a valid colour after the prefix.
                    mSbTopRight.setShapeSolidColor(Color.parseColor("#" + data.getString("order_selectTextBj"))).setUseShape();
                    mEtOrder.setHint(data.getString("order_selectTips"));
                    mSbTopLeft.setShapeSolidColor(Color.parseColor("#" + data.getString("order_selectTextColor"))).setUseShape();
                    mEtOrder.setHintTextColor(Color.parseColor("#" + data.getString("order_selectTipsColor")));
                    ImageUtils.setImage(mActivity, data.getString("order_jiaocheng"), (ImageView) findViewById(R.id.iv_course));
                    break;
                case "find_order":
                    // On success only a toast is shown; nothing from the reply body is read.
                    ToastUtil.showToast("找回订单成功");
                    break;
            }
        }
    }
}
