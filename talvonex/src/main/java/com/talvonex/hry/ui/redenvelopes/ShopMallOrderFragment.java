/*
 * Lists the user's mall orders in pages fetched from the order endpoint. Loads start when the
 * fragment is shown again after being hidden, on a pull-down refresh, and when the list reaches
 * its end. getViewMessage moves mPage and tags each request "msg" for page 1 or "add" for the next
 * page, and onAccessComplete replaces or appends rows by that tag. The frash flag marks a page-1
 * load started by a pull-down, so only those loads stop the refresh spinner. Tapping an order
 * opens its logistics when its status is "1".
 */
package com.talvonex.hry.ui.redenvelopes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.LogisticsActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMallOrderFragment extends BaseFragment implements NetAccess.NetAccessListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    private View mView;
    /**
     * Null until the first page-1 response is read, so the adapter is built with no rows.
     */
    private List<RedEnvelopesBean> mOrdersList;
    private OrderAdapter mOrderAdapter;
    private RecyclerView mRvGoods;
    /**
     * Page last requested. loadMoreFailed steps it back when a load-more fails.
     */
    private int mPage = 1;
    private SmartRefreshLayout mSrlGoods;
    private View mEmptyView;
    /**
     * Set by onRefresh and cleared when that page-1 response is handled or fails, so a load from
     * reshowing the fragment leaves the spinner alone.
     */
    private boolean frash = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_mall_list, null);
        return mView;
    }

    @Override
    public void initView() {
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_circle_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_reminder)).setText("你还没有订单哦~");
        mRvGoods = mView.findViewById(R.id.rv_shop_mall);
        mRvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // No empty view is attached yet. It is added only after a page-1 response is read, so the
        // no-orders hint cannot show while the first load is pending.
        mOrderAdapter = new OrderAdapter(R.layout.item_mall_goods,mOrdersList);
        mOrderAdapter.setOnLoadMoreListener(this, mRvGoods);
        mRvGoods.setAdapter(mOrderAdapter);
        mSrlGoods = mView.findViewById(R.id.srl_goods);
        mSrlGoods.setEnableLoadMore(false);
        mSrlGoods.setDisableContentWhenRefresh(true);
        mSrlGoods.setOnRefreshListener(this);
    }


    /**
     * Each time the fragment goes from hidden to shown, page 1 is fetched again with a loading
     * dialog, so the list is rebuilt from the server on every showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getViewMessage(false);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * For example, after pages 1 and 2 a load-more asks for p=3, while a refresh or a reshow asks
     * for p=1. Only page-1 loads show the loading dialog.
     */
    private void getViewMessage(boolean isAdd){
        if (isAdd){
            mPage = mPage +1;
        }else {
            mPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p",String.valueOf(mPage));
        if (isAdd) {
            mQuery.request().setFlag("add").setParams2(map).byPost(Urls.RED_ENVELOPE_SHOP_ORDER, this);
        }else {
            mQuery.request().setFlag("msg").setParams2(map).showDialog(true).byPost(Urls.RED_ENVELOPE_SHOP_ORDER, this);
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                if (flag.equals("msg")){
                    // A load started by reshowing has no spinner running, so finishRefresh is
                    // called only for pull-downs.
                    if (this.frash){
                        mSrlGoods.finishRefresh();
                        this.frash = false;
                    }
                    // Orders are read from data.orderList and replace every row, including any
                    // pages appended before.
                    mOrdersList = JSONObject.parseArray(JSON.parseObject(result).getJSONObject("data").getString("orderList"), RedEnvelopesBean.class);
                    mOrderAdapter.setNewData(mOrdersList);
                    mOrderAdapter.setEmptyView(mEmptyView);
                }
                // A non-empty page is appended; an empty one calls loadMoreEnd(true), after which
                // the adapter stops asking for pages.
                if (flag.equals("add")){
                    List<RedEnvelopesBean> list = JSONObject.parseArray(JSON.parseObject(result).getJSONObject("data").getString("orderList"), RedEnvelopesBean.class);
                    if (list.size()>0){
                        mOrderAdapter.addData(list);
                        mOrderAdapter.loadMoreComplete();
                    }else {
                        mOrderAdapter.loadMoreEnd(true);
                    }
                }
            }catch (Exception e){
                // Unreadable JSON or a missing data object is logged, and only a load-more is
                // undone.
                Logger.wtf(TryCatchExceptionString.getException(e));
                loadMoreFailed(flag);
            }
        } else if (flag.equals("msg") && this.frash) {
            mSrlGoods.finishRefresh();
            this.frash = false;
        } else {
            loadMoreFailed(flag);
        }
    }

    /**
     * A page that did not come, or could not be read, is asked for again when the load-more row
     * is tapped.
     */
    private void loadMoreFailed(String flag) {
        // Steps mPage back so the next load-more asks for the same page again. "msg" needs no undo
        // because it always requests page 1.
        if (flag.equals("add")) {
            mPage--;
            mOrderAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Set before the request goes out so that the "msg" response knows a spinner is waiting.
        this.frash = true;
        getViewMessage(false);
    }

    /**
     * Binds an order in the same row layout as goods: image from img, old and new integral, and
     * the shipping status title in its own colour.
     */
    private class OrderAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder>{

        public OrderAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            // Rows are recycled, so visibility is set on every bind. Orders show the market and
            // exchange panels and hide the red-envelope panel.
            helper.getView(R.id.ll_red_envelopes).setVisibility(View.GONE);
            helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);
            SuperButton superButton = helper.getView(R.id.iv_exchange_btn);
            superButton.setText(item.getBtn_title());
            superButton.setTextColor(ColorUtils.colorStr2Color(item.getBtn_color()));
            superButton.setShapeSolidColor(ColorUtils.colorStr2Color(item.getBtn_bgcolor())).setShapeCornersRadius(5).setUseShape();
            ImageUtils.setImageWithRound(getActivity(), item.getImg(), (ImageView) helper.getView(R.id.iv_goods),5);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_market_price, item.getOldIntegral())
                    .setText(R.id.tv_exchange_price, item.getNowIntegral())
                    .setText(R.id.tv_exchange_num, item.getWms_status_title())
                    .setTextColor(R.id.tv_exchange_num, ColorUtils.colorStr2Color(item.getWms_status_color()));
            // The row and the button act the same way. Status "1" opens LogisticsActivity with the
            // order_id; any other status only shows a toast.
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getWms_status().equals("1")){
                        startActivity(new Intent(getActivity(), LogisticsActivity.class).putExtra("id", item.getOrder_id()));
                    }else {
                        T.showMessage(getActivity(), "暂时还无法查询哦~");
                    }
                }
            });
            helper.getView(R.id.iv_exchange_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getWms_status().equals("1")){
                        startActivity(new Intent(getActivity(), LogisticsActivity.class).putExtra("id", item.getOrder_id()));
                    }else {
                        T.showMessage(getActivity(), "暂时还无法查询哦~");
                    }
                }
            });
        }
    }
}
