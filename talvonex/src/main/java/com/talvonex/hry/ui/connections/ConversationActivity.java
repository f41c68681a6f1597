/*
 * Lists the user's conversations and opens a chat for the tapped one. The list request is posted
 * from onResume rather than initData, so it runs on first display and again each time the user
 * comes back, for example from ChatActivity after sending messages. That keeps last_msg and time
 * current. The rows are raw JSONObjects, and a tap forwards three of their keys as the extras
 * ChatActivity reads.
 */
package com.talvonex.hry.ui.connections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talvonex.hry.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The conversations list: the user's chat rooms, the latest first, each with its last message; a
 * row opens ChatActivity on that room. The list is loaded again whenever the screen shows.
 */
public class ConversationActivity extends BaseActivity implements NetAccess.NetAccessListener {

    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    public void initView() {
        mQuery.text(R.id.tv_title, "消息");
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_conversation, new ArrayList<JSONObject>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // The name is read from the key nickName with a capital N. The same key is
                // forwarded to ChatActivity, so both must match what the server sends.
                ImageUtils.setImage(mActivity, item.getString("head_img"), (ImageView) helper.getView(R.id.civ_header));
                helper.setText(R.id.tv_name, item.getString("nickName"))
                        .setText(R.id.tv_msg, item.getString("last_msg"))
                        .setText(R.id.tv_time, item.getString("time"));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The three values go out under the names ChatActivity reads: target and room feed
                // its send and fetch requests, and nickName becomes its title.
                JSONObject item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("target", item.getString("target"));
                intent.putExtra("nickName", item.getString("nickName"));
                intent.putExtra("room", item.getString("room"));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view in place of rows while its list is empty, for example when
        // the server returns an empty array.
        View emptyView = getLayoutInflater().inflate(R.layout.view_family_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("暂无消息");
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Left empty because loading happens in onResume, which also covers the first display.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so leaving and returning to this screen always fetches the list
        // again.
        mQuery.request().setFlag("get_data").setParams2(new HashMap<String, String>()).byPost(Urls.CHAT_CONVERSATIONS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            // A failed response keeps the rows already shown. A successful one replaces them all,
            // and an empty array brings up the empty view.
            mAdapter.setNewData(JSONArray.parseArray(JSONObject.parseObject(result).getString("data"), JSONObject.class));
        }
    }
}
