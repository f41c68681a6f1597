/*
 * A request-and-reload chat with no push channel. The message list changes only when getMessages
 * posts the room id and the reply arrives. Sending posts room, target and the typed text. On
 * success the box is cleared and getMessages runs again, so a new message appears only after that
 * second round trip. One onAccessComplete serves both requests and tells them apart by the flag
 * given with each.
 */
package com.talvonex.hry.ui.connections;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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

/**
 * A chat with one friend: the messages of the room given in the "room" extra (own ones on the
 * right), and a box to send one more to "target"; "nickName" is the title. The messages are loaded
 * on opening and again after each message sent.
 */
public class ChatActivity extends BaseActivity implements NetAccess.NetAccessListener {

    /**
     * Read when send is tapped and cleared only after a send succeeds, so a failed send keeps the
     * typed text in the box.
     */
    private EditText mEtContent;
    private RecyclerView mRvChat;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initView() {
        mQuery.text(R.id.tv_title, getIntent().getStringExtra("nickName"));
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This listener is registered before mEtContent is assigned below. That is fine because
        // the field is read only on a click, after initView has finished.
        mQuery.id(R.id.tv_send).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // room and target are read from the intent on every click, so they stay fixed for
                // the life of this screen.
                params.put("room", getIntent().getStringExtra("room"));
                params.put("target", getIntent().getStringExtra("target"));
                params.put("content", mEtContent.getText().toString());
                mQuery.request().setFlag("send").setParams2(params).byPost(Urls.CHAT_SEND, ChatActivity.this);
            }
        });
        mEtContent = findViewById(R.id.et_content);
        mRvChat = findViewById(R.id.rv_chat);
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_chat_message, new ArrayList<JSONObject>()) {
            // Each row's root is a LinearLayout. Its gravity puts the message on the right only
            // when from_me is exactly "1", and on the left otherwise, including when the key is
            // missing.
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ((LinearLayout) helper.itemView).setGravity("1".equals(item.getString("from_me")) ? Gravity.END : Gravity.START);
                helper.setText(R.id.tv_name, item.getString("nickname"))
                        .setText(R.id.tv_content, item.getString("content"));
            }
        };
        mRvChat.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        getMessages();
    }

    /**
     * Used both on opening and after every successful send. Only the room id is sent, so each call
     * fetches the room's full message list again.
     */
    private void getMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room", getIntent().getStringExtra("room"));
        mQuery.request().setFlag("get_data").setParams2(params).byPost(Urls.CHAT_MESSAGES, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            switch (flag) {
                case "get_data":
                    // The "data" value is read as a string and parsed into a list of JSONObject,
                    // which replaces the whole list each time.
                    mAdapter.setNewData(JSONArray.parseArray(JSONObject.parseObject(result).getString("data"), JSONObject.class));
                    // Scrolls to the last row, so the end of the conversation is in view after
                    // each load.
                    mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
                case "send":
                    // The box is cleared only once the server has accepted the message; the list
                    // is then fetched again to include it.
                    mEtContent.setText("");
                    getMessages();
                    break;
            }
        }
    }
}
