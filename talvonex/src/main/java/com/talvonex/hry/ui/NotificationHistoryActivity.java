/*
 * Shows a list of notices fetched once from the server. initView builds the RecyclerView and an
 * adapter over an empty list. initData posts the request, and onAccessComplete replaces the
 * adapter's whole list with the returned "data" array. The adapter is the only state shared
 * between setup and the response, so it must exist before onAccessComplete uses it.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's notices from the server, the pushes sent to them among them, newest first;
 * an unopened push is marked.
 */
public class NotificationHistoryActivity extends BaseActivity implements NetAccess.NetAccessListener {

    /**
     * Created in initView with an empty list; each successful response swaps in a complete new
     * list rather than adding to it.
     */
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_history);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvNotice = findViewById(R.id.rv_notice);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_notice, new ArrayList<JSONObject>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_title, item.getString("title"));
                helper.setText(R.id.tv_content, item.getString("content"));
                helper.setText(R.id.tv_time, item.getString("time"));
                // The unread badge shows only when is_read is exactly the text "0". A missing key,
                // null, or any other value such as "1" hides it.
                helper.getView(R.id.tv_unread).setVisibility("0".equals(item.getString("is_read")) ? View.VISIBLE : View.GONE);
            }
        };
        rvNotice.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The parameter map is empty, so the request carries no filter or paging and the whole
        // list arrives in one response.
        mQuery.request().setFlag("notice_list").setParams2(new HashMap<String, String>()).byPost(Urls.NOTICE_LIST, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            // A failed response leaves the previous list on screen. On success, the array's
            // objects are copied into a fresh list so setNewData replaces the old rows; an empty
            // array clears the list.
            JSONArray data = JSONObject.parseObject(result).getJSONArray("data");
            List<JSONObject> notices = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                notices.add(data.getJSONObject(i));
            }
            mAdapter.setNewData(notices);
        }
    }
}
