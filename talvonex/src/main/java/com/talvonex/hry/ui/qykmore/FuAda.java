/*
 * Binds one row per tab section: a coloured title over a two-column grid of that section's goods,
 * which ChildAda shows. It also shows a divider under every row except the last.
 */
package com.talvonex.hry.ui.qykmore;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.talvonex.hry.R;

import java.util.List;

/**
 * The sectioned list under the tab strip: one row per tab entry (row i = tab i), its catename over
 * a grid of its goods_list (ChildAda).
 */
public class FuAda extends BaseQuickAdapter<Bean.DataBean.ListBean, BaseViewHolder> {
    Activity activity;

    public FuAda(Activity activity, List<Bean.DataBean.ListBean> data) {
        super(R.layout.ldw_item_qyk_change, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean.DataBean.ListBean item) {
        helper.setText(R.id.title, item.catename);
        // item.color is sent without "#"; for example "ff3300" is parsed as "#ff3300".
        helper.setTextColor(R.id.title, Color.parseColor("#" + item.color));
        helper.getView(R.id.ivtag).setVisibility(View.GONE);
        RecyclerView rec = helper.getView(R.id.rec);
        // Nested scrolling is off so the inner grid moves with the outer list instead of scrolling
        // by itself.
        rec.setNestedScrollingEnabled(false);
        // A fresh layout manager and adapter are set on every bind, because a recycled row may
        // have held another section.
        rec.setLayoutManager(new GridLayoutManager(activity, 2));
        rec.setAdapter(new ChildAda(item.getGoods_list(), activity));
        // With 3 sections, position 2 is size − 1, so only the last row hides its divider.
        helper.getView(R.id.view).setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }
}
