/*
 * Shows one flash-sale tab as a two-column grid, filled a page at a time from Urls.NEWGOODS.
 * initData loads page 1; after that, the adapter's load-more callback asks for the next page. Both
 * paths share getGoods and the mPage counter, and the request flag tells onAccessComplete whether
 * to replace the list or add to it.
 */
package com.talvonex.hry.ui.special;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.custom.CustomGoodsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the flash-sale page: the goods, a page at a time, in rows that open the goods detail.
 */
public class SpecialGoodsFragment extends BaseFragment implements NetAccess.NetAccessListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private CustomGoodsListAdapter mAdapter;
    /**
     * The number of the last page asked for; it starts at 1.
     */
    private int mPage = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_goods, container, false);
    }

    @Override
    public void initView() {
        RecyclerView rvGoods = mView.findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new CustomGoodsListAdapter(new ArrayList<HomeData>(), mActivity);
        // Binding to rvGoods lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        mAdapter.setOnLoadMoreListener(this, rvGoods);
        rvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        getGoods(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getGoods(true);
    }

    private void getGoods(boolean isLoadMore) {
        // Worked through: the first load sends p=1, and two load-mores then send p=2 and p=3. Any
        // fresh load goes back to 1.
        mPage = isLoadMore ? mPage + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(mPage));
        // Both kinds of request hit the same URL, so only the flag tells the reply whether to
        // replace or to append.
        mQuery.request().setParams2(params).setFlag(isLoadMore ? "add_goods" : "get_goods").byPost(Urls.NEWGOODS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // A failed reply leaves the list and its load-more state as they were.
        if (!NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            return;
        }
        JSONArray data = JSON.parseObject(result).getJSONArray("data");
        List<HomeData> goods = JSON.parseArray(data.toJSONString(), HomeData.class);
        if ("get_goods".equals(flag)) {
            // A first page replaces everything, so a reload never keeps rows from before.
            mAdapter.setNewData(goods);
        } else if (goods.isEmpty()) {
            // An empty later page ends load-more, so no further pages are asked for.
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(goods);
            mAdapter.loadMoreComplete();
        }
    }
}
