/*
 * Shows a category strip above a paged goods list. The category set and the first page arrive in
 * the fragment arguments as JSON arrays. A pull-down refresh or a category tap reloads page 1
 * through getViewMessage, and reaching the end of the list asks for the next page. Both kinds of
 * request post to the same endpoint, tagged "msg" or "add", and onAccessComplete uses that tag to
 * either replace or append rows. mPage and mCid are shared by every path: mPage moves before each
 * request and is stepped back if a load-more fails, and once a category is picked mCid filters
 * every later request.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMallMainFragment extends BaseFragment implements NetAccess.NetAccessListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private View mView;
    /**
     * Categories parsed from the "class" argument. Each item's selectClass flag picks its text
     * colour, and onItemClick keeps that flag set on at most one item.
     */
    private List<RedEnvelopesBean> mClassList;
    /**
     * Rows currently shown. The list starts as the "data" argument and is replaced whole by each
     * page-1 response.
     */
    private List<RedEnvelopesBean> mGoodsList;
    private ClassAdapter mClassAdapter;
    private GoodsAdapter mGoodsAdapter;
    private RecyclerView mRvClass, mRvGoods;
    /**
     * Page last requested, not last received. getViewMessage sets it before sending, and
     * loadFailed takes it back by one when a load-more fails.
     */
    private int mPage = 1;
    private SmartRefreshLayout mSrlGoods;
    /**
     * Index of the highlighted category in mClassList; -1 until the first tap, so no item starts
     * highlighted.
     */
    private int mSelectClass = -1;
    /**
     * Id of the picked category. It is null until a tap, so requests sent before that carry no
     * "cid" parameter.
     */
    private String mCid;
    private View mEmptyView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_mall_list, null);
        return mView;
    }

    @Override
    public void initView() {
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_circle_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_reminder)).setText("还没有商品哦~");
        // Both "class" and "data" must be present in the arguments as JSON arrays; nothing here
        // supplies a default.
        mClassList = JSON.parseArray(getArguments().getString("class"), RedEnvelopesBean.class);
        mRvClass = mView.findViewById(R.id.rv_class);
        // One row with a column per category, so five categories give five equal columns.
        mRvClass.setLayoutManager(new GridLayoutManager(getActivity(), mClassList.size()));
        mClassAdapter = new ClassAdapter(R.layout.item_shop_mall_goods_class, mClassList);
        mClassAdapter.setOnItemClickListener(this);
        mRvClass.setAdapter(mClassAdapter);
        mGoodsList = JSON.parseArray(getArguments().getString("data"), RedEnvelopesBean.class);
        mRvGoods = mView.findViewById(R.id.rv_shop_mall);
        mRvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGoodsAdapter = new GoodsAdapter(R.layout.item_mall_goods, mGoodsList);
        // The adapter shows this whenever the goods list is empty, including after a page-1
        // response with no goods.
        mGoodsAdapter.setEmptyView(mEmptyView);
        mGoodsAdapter.setOnLoadMoreListener(this, mRvGoods);
        mRvGoods.setAdapter(mGoodsAdapter);
        mSrlGoods = mView.findViewById(R.id.srl_goods);
        // Paging is handled by the adapter's own load-more footer; the refresh layout only handles
        // pull-down.
        mSrlGoods.setEnableLoadMore(false);
        // Blocks touches on the list while a refresh runs.
        mSrlGoods.setDisableContentWhenRefresh(true);
        mSrlGoods.setOnRefreshListener(this);
    }

    /**
     * Nothing is fetched here because the first page arrives in the arguments. The network is
     * first reached by a refresh, a category tap or a load-more.
     */
    @Override
    public void initData() {

    }

    /**
     * Moves mPage, then posts one page request whose flag tells onAccessComplete whether to append
     * or replace. For example, from page 3 a load-more asks for p=4, while a refresh asks for p=1
     * whatever the page was. An empty or null cid is left out of the parameters.
     */
    private void getViewMessage(boolean isAdd, String cid){
        if (isAdd){
            mPage = mPage +1;
        }else {
            mPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p",String.valueOf(mPage));
        Logger.wtf("我的cid："+cid);
        if (!TextUtils.isEmpty(cid)){
            map.put("cid",cid);
        }
        if (isAdd) {
            mQuery.request().setFlag("add").setParams2(map).byPost(Urls.RED_ENVELOPE_SHOP_MAIN, this);
        }else {
            mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.RED_ENVELOPE_SHOP_MAIN, this);
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // When NetResult.isSuccess returns false, the same loadFailed path runs as for a body that
        // cannot be parsed.
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                // A reload since the request (a category tap or a refresh) has put the page back
                // to 1: a page of the list before it is dropped.
                if (flag.equals("add") && mPage > 1){
                    Logger.wtf(result);
                    // Goods are read from data.goodsList. A non-empty page is appended and the
                    // footer goes back to idle; an empty page calls loadMoreEnd(true), after which
                    // the adapter stops asking for pages.
                    List<RedEnvelopesBean> list = JSONObject.parseArray(JSON.parseObject(result).getJSONObject("data").getString("goodsList"),RedEnvelopesBean.class);
                    if (list.size()>0){
                        mGoodsAdapter.addData(list);
                        mGoodsAdapter.loadMoreComplete();
                    }else {
                        mGoodsAdapter.loadMoreEnd(true);
                    }
                }
                if (flag.equals("msg")){
                    Logger.wtf(result);
                    // Refreshes and category taps both send "msg", so the spinner is stopped here
                    // in both cases.
                    mSrlGoods.finishRefresh();
                    mGoodsList = JSONObject.parseArray(JSON.parseObject(result).getJSONObject("data").getString("goodsList"), RedEnvelopesBean.class);
                    // Replaces every row, so pages appended earlier, whether for the old category
                    // or before the refresh, are gone.
                    mGoodsAdapter.setNewData(mGoodsList);
                }
            }catch (Exception e){
                // A missing data object or unreadable JSON is logged, then handled the same way as
                // a network failure.
                Logger.wtf(TryCatchExceptionString.getException(e));
                loadFailed(flag);
            }
        } else {
            loadFailed(flag);
        }
    }

    /**
     * A page that did not come, or could not be read: the refresh spinner stops, and a load-more
     * asks for the same page again when its row is tapped.
     */
    private void loadFailed(String flag) {
        // Only a page beyond the first is stepped back. If a reload has already reset mPage to 1,
        // the failed load-more changes nothing.
        if (flag.equals("msg")) {
            mSrlGoods.finishRefresh();
        } else if (flag.equals("add") && mPage > 1) {
            mPage--;
            mGoodsAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true, mCid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getViewMessage(false, mCid);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the category adapter registers this listener; goods rows use their own click
        // handlers in GoodsAdapter.
        if (adapter instanceof ClassAdapter){
            // Tapping the category that is already highlighted does nothing, so it sends no
            // reload.
            if (mSelectClass!=position){
                // The old highlight is cleared first, and only the two changed cells are redrawn.
                if (mSelectClass != -1){
                    mClassList.get(mSelectClass).setSelectClass(false);
                    mClassAdapter.notifyItemChanged(mSelectClass);
                }
                mClassList.get(position).setSelectClass(true);
                mClassAdapter.notifyItemChanged(position);
                mCid = mClassList.get(position).getId();
                mSelectClass = position;
                // Loads page 1 of the new category. Because mPage becomes 1, an older load-more
                // response that arrives next is dropped.
                getViewMessage(false, mCid);
            }
        }
    }

    /**
     * Binds a category cell: icon, name, and a text colour taken from the item's own select_color
     * or color string, depending on its selectClass flag.
     */
    private class ClassAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder>{

        public ClassAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            ImageUtils.setImage(getActivity(), item.getImgPic(), (ImageView) helper.getView(R.id.iv_icon));
            helper.setText(R.id.tv_tip, item.getName());
            if (item.isSelectClass()){
                helper.setTextColor(R.id.tv_tip, ColorUtils.colorStr2Color(item.getSelect_color()));
            }else {
                helper.setTextColor(R.id.tv_tip, ColorUtils.colorStr2Color(item.getColor()));
            }
        }
    }

    private class GoodsAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder>{

        public GoodsAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            // Rows are recycled, so every panel's visibility is set on each bind. Goods show the
            // market and exchange panels and hide the red-envelope panel.
            helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_red_envelopes).setVisibility(View.GONE);
            SuperButton superButton = helper.getView(R.id.iv_exchange_btn);
            superButton.setText(item.getBtn_title());
            superButton.setTextColor(ColorUtils.colorStr2Color(item.getBtn_color()));
            // The button's fill colour comes from the item, with the corner radius fixed at 5.
            superButton.setShapeSolidColor(ColorUtils.colorStr2Color(item.getBtn_bgcolor())).setShapeCornersRadius(5).setUseShape();
            ImageUtils.setImageWithRound(getActivity(), item.getGoods_img(), (ImageView) helper.getView(R.id.iv_goods),5);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_red_envelopes_price, item.getNowIntegral()+"红包")
                    .setText(R.id.tv_exchange_num, item.getSales_str());
            TextView tvCost = helper.getView(R.id.tv_cost_price);
            // The old price is struck through here and also shown plainly in tv_market_price.
            // Paint.setFlags replaces the whole flag set, so anti-aliasing is turned back on by
            // the next line.
            tvCost.setText("¥"+item.getOldIntegral());
            tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvCost.getPaint().setAntiAlias(true);
            helper.setText(R.id.tv_market_price_tip, item.getTp_price_str())
                    .setText(R.id.tv_market_price, "¥"+item.getOldIntegral())
                    .setText(R.id.tv_exchange_price_tip, item.getRed_packet_str())
                    .setText(R.id.tv_exchange_price, item.getRed_packet_price());
            // The row and the button both open the goods detail screen with the item's id. The
            // listeners are reset on each bind, so a recycled view opens its current item.
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()));
                }
            });
            helper.getView(R.id.iv_exchange_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    }
}
