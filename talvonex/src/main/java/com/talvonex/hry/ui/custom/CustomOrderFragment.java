/*
 * Shows a paged list of orders for one status. initView builds the OrderAdapter, registers its
 * load-more callback and requests the first page through getOrderData. getOrderData keeps the page
 * counter mPage and tags each post with "get_data" or "add_data". By that tag, onAccessComplete
 * reads "data.list" and either replaces the rows and sets an empty view, or appends rows and tells
 * the adapter whether more pages remain. A failed load-more rolls mPage back, so the counter is
 * shared by both methods. OrderAdapter.convert binds each OrderDetailsBean to one row.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.OrderDetailsBean;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of orders for the status given in the "status" argument. It loads page 1 first and more
 * pages as the list scrolls.
 */
public class CustomOrderFragment extends BaseFragment implements NetAccess.NetAccessListener {

    /**
     * Page last requested. For example, after pages 1 and 2 load, a failing request for 3 is
     * rolled back to 2, so the retry sends p=3 again.
     */
    private int mPage;
    private OrderAdapter mOrderAdapter;

    @Override
    public View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // The view comes from the item_one_rv layout, whose rv_recommend list initView fills.
        return layoutInflater.inflate(R.layout.item_one_rv, viewGroup, false);
    }

    @Override
    public void initView() {
        mQuery.text(R.id.tv_title,"订单");
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list. Rows arrive only from the get_data and add_data
        // responses, each drawn with item_custom_order.
        mOrderAdapter = new OrderAdapter(R.layout.item_custom_order,new ArrayList<>());
        recyclerView.setAdapter(mOrderAdapter);
        mOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOrderData(true);
            }
        },recyclerView);

        // Each fragment starts its own first request when its view is set up, sending the status
        // from its arguments.
        getOrderData(false);
    }

    /**
     * Page 1 on a fresh load, then one page further per load-more.
     */
    private void getOrderData(boolean isLoadMore){
        if (isLoadMore){
            mPage++;
        }else mPage=1;
        Map<String,String> map = new HashMap<>();
        map.put("SkipUIIdentifier","buy_taobao");
        // getArguments() must be set before this runs. CustomOrderActivity always supplies it.
        map.put("status",getArguments().getString("status"));
        map.put("p",String.valueOf(mPage));
        // The flag picks how the response is applied: p=1 with get_data replaces the rows, and
        // later pages with add_data append.
        mQuery.request().setFlag(isLoadMore?"add_data":"get_data").setParams2(map).byPost(Urls.ORDER_DETAILS_, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // A failed first load falls through without changes, keeping whatever rows are already
        // shown.
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray jsonArray;
            switch (flag){
                case "get_data":
                    Logger.wtf(result);
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                    // Replaces the whole list. The empty view set below appears only when this
                    // list is empty.
                    mOrderAdapter.setNewData(JSONArray.parseArray(jsonArray.toJSONString(), OrderDetailsBean.class));
                    // A new empty view is inflated on every fresh load, and setEmptyView replaces
                    // the one set before.
                    View emptyView = View.inflate(mContext,R.layout.item_order_empty,null);
                    emptyView.findViewById(R.id.super_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The empty-state button opens MainActivity.
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        }
                    });
                    ((TextView)emptyView.findViewById(R.id.tv_order)).setText("暂无订单，赶快购物吧");
                    mOrderAdapter.setEmptyView(emptyView);
                    break;
                case "add_data":
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                    // A non-empty page re-arms load-more. An empty one ends it.
                    if (jsonArray.size()>0){
                        mOrderAdapter.addData(JSONArray.parseArray(jsonArray.toJSONString(),OrderDetailsBean.class));
                        mOrderAdapter.loadMoreComplete();
                    }else mOrderAdapter.loadMoreEnd();
                    break;
            }
        } else if (flag.equals("add_data")) {
            // The page that failed is asked for again when the end row is tapped.
            mPage--;
            mOrderAdapter.loadMoreFail();
        }
    }

    /**
     * Nothing is prepared here. The list and its first request are set up in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Binds one order row from OrderDetailsBean. Colours come from server strings through
     * ColorUtils.colorStr2Color.
     */
    private class OrderAdapter extends BaseQuickAdapter<OrderDetailsBean, BaseViewHolder>{

        /**
         * The row layout id and the starting list go straight to BaseQuickAdapter, which holds the
         * data from then on.
         */
        OrderAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetailsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderDetailsBean detailsBean) {
            // The goods image is loaded into siv_goods through ImageUtils, with the hosting
            // activity as context.
            ImageUtils.setImage(getActivity(),detailsBean.getGoods_img(),(ImageView)baseViewHolder.getView(R.id.siv_goods));
            // Text fields are shown as sent, with two exceptions. The price gets a "¥" prefix, and
            // the estimated return joins the label string with the commission. For example, a
            // label "Est. " and a commission "1.20" show as "Est. 1.20".
            baseViewHolder.setText(R.id.tv_title,detailsBean.getGoodsInfo())
                    .setText(R.id.tv_pay_price,"¥"+detailsBean.getPayment())
                    .setText(R.id.tv_time,detailsBean.getTime_str())
                    .setText(R.id.tv_order_num,detailsBean.getOrder_str())
                    .setText(R.id.tv_estimated_return,detailsBean.getFan_all_str()+detailsBean.getFcommission())
                    .setText(R.id.tv_order_type,detailsBean.getLabel_str());
            SuperButton sbOrderType = (SuperButton) baseViewHolder.getView(R.id.sb_shop_type);
            // Rows are recycled, so the GONE branch hides a tag a previous order may have shown.
            if (!TextUtils.isEmpty(detailsBean.getShop_type())){
                sbOrderType.setVisibility(View.VISIBLE);
                // The shop-type tag uses one server colour for both its outline and its text, on a
                // white fill.
                sbOrderType.setShapeStrokeWidth(1).
                        setShapeCornersRadius(2)
                        .setShapeStrokeColor(ColorUtils.colorStr2Color(detailsBean.getShop_type_color()))
                        .setShapeSolidColor(Color.WHITE)
                        .setUseShape();
                sbOrderType.setText(detailsBean.getShop_type());
                sbOrderType.setTextColor(ColorUtils.colorStr2Color(detailsBean.getShop_type_color()));
            }else {
                sbOrderType.setVisibility(View.GONE);
            }

            // The badge's fill colour and text colour come from two separate server fields,
            // status_color and status_fontcolor.
            SuperButton sbOrder = (SuperButton) baseViewHolder.getView(R.id.sb_order_status);
            // The status badge is recoloured on every bind, so a recycled row never keeps an
            // earlier order's colours.
            sbOrder.setShapeSolidColor(ColorUtils.colorStr2Color(detailsBean.getStatus_color())).setShapeCornersRadius(10).setUseShape();
            sbOrder.setTextColor(ColorUtils.colorStr2Color(detailsBean.getStatus_fontcolor()));
            sbOrder.setText(detailsBean.getStatus());
        }
    }
}
