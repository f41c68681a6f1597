/*
 * Shows RedEnvelopesBean rows from Urls.RED_ENVELOPES_DETAILS_LIST in a RecyclerView, one page
 * after another. initData asks for page 1 under the flag "msg", and the adapter's load-more
 * callback asks for the following pages under "add". Both answers come back to onAccessComplete,
 * which uses the flag to decide whether to replace the rows and title or to append. The shared
 * state is mPage: it is raised before each "add" request and lowered again when that request
 * fails, so the next attempt asks for the same page. The callbacks use mDetailsAdapter, which
 * initView creates.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedEnvelopesDetailsActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRvDetails;
    /**
     * For example, after page 1 loads, a load-more sets this to 2. If that request fails it drops
     * back to 1, so the retry asks for 2 again.
     */
    private int mPage = 1;//页数
    private DetailsAdapter mDetailsAdapter;
    private List<RedEnvelopesBean> mDetailsList;
    private View mEmptyView;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_envelopes_details);
    }

    @Override
    public void initData() {
        getViewMessage(false);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mQuery.text(R.id.tv_title,"红包明细");
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_circle_empty,null);
        ((TextView)mEmptyView.findViewById(R.id.tv_reminder)).setText("你还没有获得红包哦~");
        mRvDetails = findViewById(R.id.rv_red_envelopes_details);
        mRvDetails.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // mDetailsList is still null here, which the @Nullable constructor parameter allows; rows
        // arrive later through setNewData.
        mDetailsAdapter = new DetailsAdapter(R.layout.item_red_envelopes_details,mDetailsList);
        mDetailsAdapter.setOnLoadMoreListener(this,mRvDetails);
        mRvDetails.setAdapter(mDetailsAdapter);

    }

    private void getViewMessage(boolean isAdd) {
        // A fresh load always restarts at 1, discarding the count reached by earlier load-mores.
        mPage = isAdd ? (mPage + 1) : 1;
        Map<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(mPage));
        if (isAdd) {
            // Only the first load shows a dialog. The flag tells onAccessComplete which branch
            // handles the answer.
            mQuery.request().setFlag("add").setParams2(params).byPost(Urls.RED_ENVELOPES_DETAILS_LIST, this);
        } else {
            mQuery.request().setFlag("msg").setParams2(params).showDialog(true).byPost(Urls.RED_ENVELOPES_DETAILS_LIST, this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject obj = JSON.parseObject(result).getJSONObject("data");
                    // This replaces the title set in initView with the one in the response.
                    mQuery.id(R.id.tv_title).text(obj.getString("title"));
                    mDetailsList = JSONArray.parseArray(obj.getJSONArray("list").toJSONString(), RedEnvelopesBean.class);
                    mDetailsAdapter.setNewData(mDetailsList);
                    // The empty view is set only after the first answer is parsed, so the empty
                    // message does not appear while page 1 is still loading.
                    mDetailsAdapter.setEmptyView(mEmptyView);
                }
                if (flag.equals("add")) {
                    Logger.wtf(result);
                    JSONObject obj = JSON.parseObject(result).getJSONObject("data");
                    List<RedEnvelopesBean> list = JSONArray.parseArray(obj.getJSONArray("list").toJSONString(), RedEnvelopesBean.class);
                    // An empty page is taken as the end of the list, and no further load-more is
                    // requested.
                    if (list.size() > 0) {
                        mDetailsAdapter.addData(list);
                        mDetailsAdapter.loadMoreComplete();
                    } else {
                        mDetailsAdapter.loadMoreEnd(true);
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing "data" or "list" key, is logged and leaves
                // the shown rows as they were; a load-more is offered again.
                Logger.wtf(TryCatchExceptionString.getException(e));
                loadMoreFailed(flag);
            }
        } else {
            loadMoreFailed(flag);
        }
    }

    /**
     * A page that did not come, or could not be read, is asked for again when the load-more row
     * is tapped.
     */
    private void loadMoreFailed(String flag) {
        // A failed "msg" load left mPage at 1, so only "add" has a page to undo.
        if (flag.equals("add")) {
            mPage--;
            mDetailsAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true);
    }

    private class DetailsAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {
        public DetailsAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            // Only type, interal and time, with their three colour strings, are read from each
            // bean.
            helper.setText(R.id.tv_title, item.getType())
                    .setTextColor(R.id.tv_title, ColorUtils.colorStr2Color(item.getType_color()))
                    .setText(R.id.tv_price, item.getInteral())
                    .setTextColor(R.id.tv_price, ColorUtils.colorStr2Color(item.getInteral_color()))
                    .setText(R.id.tv_time, item.getTime())
                    .setTextColor(R.id.tv_time, ColorUtils.colorStr2Color(item.getTime_color()));
        }
    }
}
