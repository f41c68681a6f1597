/*
 * Shows one paged list of invited friends for the type passed in the fragment arguments. initData
 * builds the list and requests page 1, and each load-more event from the adapter requests the next
 * page. Both requests go to the same endpoint, and the reply is routed by flag: "msg" replaces the
 * list, while "add" appends rows or ends paging. mPage is the shared page counter and is stepped
 * back when a load-more request fails. Tapping a row opens a chat with that friend.
 */
package com.talvonex.hry.ui.connections;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, NetAccess.NetAccessListener {
    private RecyclerView mRvInvite;
    /**
     * Number of the page last asked for. It is 1 on the first request and after any refresh.
     */
    private int mPage = 1;
    private View mView, mEmptyView;
    private InviteItemAdapter mInviteAdapter;
    private List<InviteBean> mInviteList;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_invite, null);
        return mView;
    }

    @Override
    public void initData() {
        mRvInvite = (RecyclerView) mView.findViewById(R.id.rv_invite);

        mRvInvite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // mInviteList is still unset here, so rows arrive only through setNewData once the first
        // reply is parsed.
        mInviteAdapter = new InviteItemAdapter(R.layout.item_invite_item, mInviteList);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mInviteAdapter.setOnLoadMoreListener(this, mRvInvite);
        mRvInvite.setAdapter(mInviteAdapter);

        // The empty view is built now but attached only after the first reply, so the empty tip
        // never shows while the first page is still loading.
        mEmptyView = getLayoutInflater().inflate(R.layout.view_family_empty, null);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_tip);
        textView.setText("还没有好友哦~");
        getInviteMsg(false);
    }

    private void getInviteMsg(boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // Load-more advances the counter before sending, so from page 1 the request carries p=2.
        // Any other call resets the counter to 1.
        mPage = isLoadMore ? ++mPage : 1;
        Logger.wtf("页：" + mPage);
        map.put("p", String.valueOf(mPage));
        // The type comes from the arguments set by the pager adapter. When it is absent or empty,
        // the parameter is left out.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("type"))) {
                map.put("type", getArguments().getString("type"));
            }
        }
        // The flag picks the branch in onAccessComplete: "add" appends and "msg" replaces.
        if (isLoadMore) {
            mQuery.request().setFlag("add").setParams2(map).byPost(Urls.INVITE_FRIENDS_LIST, this);
        } else {
            mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.INVITE_FRIENDS_LIST, this);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onLoadMoreRequested() {
        getInviteMsg(true);
    }


    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                // A first-page reply replaces whatever the adapter held.
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject bean = JSONObject.parseObject(result);
                    mInviteList = JSONArray.parseArray(bean.getString("data"), InviteBean.class);
                    mInviteAdapter.setNewData(mInviteList);
                    // The empty view is attached once, and later refreshes keep the same one.
                    if (mInviteAdapter.getEmptyView() == null) {
                        mInviteAdapter.setEmptyView(mEmptyView);
                    }
                }

                if (flag.equals("add")) {
                    Logger.wtf(result);
                    JSONObject bean = JSONObject.parseObject(result);
                    List<InviteBean> list = JSONArray.parseArray(bean.getString("data"), InviteBean.class);
                    // An empty page marks the end, and the adapter then stops asking for more. Any
                    // rows make it ready for the next request.
                    if (list.size() > 0) {
                        mInviteAdapter.addData(list);
                        mInviteAdapter.loadMoreComplete();
                    } else {
                        mInviteAdapter.loadMoreEnd();
                    }
                }

            } catch (Exception e) {
                // Parse errors are only logged, and the rows already shown are kept.
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        } else if (flag.equals("add")) {
            // The page that did not come is asked for again when the load-more row is tapped.
            mPage--;
            mInviteAdapter.loadMoreFail();
        }
    }

    /**
     * Binds one InviteBean per row, using texts and colour strings taken from the server reply.
     */
    private class InviteItemAdapter extends BaseQuickAdapter<InviteBean, BaseViewHolder> {

        public InviteItemAdapter(int layoutResId, @Nullable List<InviteBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final InviteBean item) {
            ImageUtils.setImage(getActivity(), item.getHead_img(), (ImageView) helper.getView(R.id.civ_header));
            // lv_color is a colour string, converted to a colour int for the grade text.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_grade, item.getLv())
                    .setTextColor(R.id.tv_grade, ColorUtils.colorStr2Color(item.getLv_color()))
                    .setText(R.id.tv_price_tip, item.getCommission_str())
                    .setText(R.id.tv_price, item.getCommission())
                    .setText(R.id.tv_next_tip, item.getLower_str())
                    .setText(R.id.tv_next, item.getLower())
                    .setText(R.id.tv_first_tip, item.getOrder_str())
                    .setText(R.id.tv_first_statue, item.getOrder())
                    .setText(R.id.tv_phone, item.getPhone());


            //跳转聊天
            View layoutAll = helper.getView(R.id.ll_item_all);
            layoutAll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The chat screen gets the friend's target, name and room from this row's
                    // item.
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("target",item.getTarget());
                    intent.putExtra("nickName",item.getName());
                    intent.putExtra("room",item.getRoom());
                    startActivity(intent);
                }
            });
        }
    }
}
