/*
 * initView wires the back button and an empty trace list. initData posts the order id behind a
 * loading dialog. The reply fills the goods picture, title, carrier line and waybill number, then
 * replaces the list with the trace entries. Parsing runs inside a try, so a malformed reply logs
 * the exception and leaves the screen as far as it got.
 */
package com.talvonex.hry.ui;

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
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order's logistics ("id" = the order id): the goods, the carrier and waybill number, and the
 * trace, newest first.
 */
public class LogisticsActivity extends BaseActivity implements NetAccess.NetAccessListener {

    /**
     * Created in initView with no data; setNewData replaces its whole list, so a second reply
     * would not append.
     */
    private TraceAdapter mTraceAdapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvTrace = findViewById(R.id.rv_logistics);
        rvTrace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTraceAdapter = new TraceAdapter(R.layout.item_logistics, null);
        rvTrace.setAdapter(mTraceAdapter);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        mQuery.request().setFlag("msg").setParams2(params).showDialog(true).byPost(Urls.LOGISTICS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                ImageUtils.setImage(this, data.getString("img"), (ImageView) mQuery.id(R.id.iv_goods).getView());
                mQuery.text(R.id.tv_title, data.getString("title"));
                // Carrier and status share one line, two spaces apart: company "A" and status "B"
                // give "A  B". A missing field prints as "null".
                mQuery.text(R.id.tv_company, data.getString("company") + "  " + data.getString("status"));
                mQuery.text(R.id.tv_number, "运单号：" + data.getString("number"));
                // list is read back as text and parsed into JSONObject entries, each of which
                // convert reads for "context" and "time".
                mTraceAdapter.setNewData(JSON.parseArray(data.getString("list"), JSONObject.class));
            } catch (Exception e) {
                // Logger.wtf records the exception text; the user is told nothing, and fields set
                // before the failure stay shown.
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private class TraceAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public TraceAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // Each row shows one trace step's text and time exactly as the server sent them, in
            // the server's order.
            helper.setText(R.id.tv_context, item.getString("context"))
                    .setText(R.id.tv_time, item.getString("time"));
        }
    }
}
