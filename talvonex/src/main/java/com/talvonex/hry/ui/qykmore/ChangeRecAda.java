/*
 * Binds a multi-type list of sections. Each TYPE1 row shows a title, an optional tag icon and a
 * nested four-column grid of the section's list through TopChildRecAda, with a divider under every
 * row but the last. TYPE_AD rows get their own layout, but convert binds no data to them. Any
 * exception while binding is swallowed, leaving the row partly filled.
 */
package com.talvonex.hry.ui.qykmore;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.ImageUtils;

import java.util.List;

public class ChangeRecAda extends BaseMultiItemQuickAdapter<Bean.DataBean, BaseViewHolder> {
    Activity activity;

    public ChangeRecAda(List<Bean.DataBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        // Maps each ItemType code to its layout; the row's view type then selects the case in
        // convert.
        addItemType(ItemType.TYPE1, R.layout.ldw_item_qyk_change);
        addItemType(ItemType.TYPE_AD, R.layout.ldw_item_qyk_change_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean.DataBean item) {
        try {
            switch (helper.getItemViewType()) {
                case ItemType.TYPE1:
                    List<Bean.DataBean.ListBean> data = item.getList();
                    RecyclerView rec = helper.getView(R.id.rec);
                    // A new inner adapter is made on each bind, so a recycled row always shows
                    // this section's list.
                    TopChildRecAda topChildRecAda = new TopChildRecAda(data, activity);
                    // The grid doesn't scroll on its own and moves with the outer list.
                    rec.setNestedScrollingEnabled(false);
                    rec.setLayoutManager(new GridLayoutManager(activity, 4));
                    rec.setAdapter(topChildRecAda);
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.title, item.name);

                    // name_color comes without '#', for example "FF0000" becomes "#FF0000". A bad
                    // or null value keeps the title's colour, and the rest of the row is still bound.
                    try {
                        helper.setTextColor(R.id.title, Color.parseColor("#" + item.name_color));
                    } catch (IllegalArgumentException e) {
                    }
                    // Set both ways because rows are recycled and may carry an earlier row's icon
                    // state.
                    if (item.ico != null) {
                        helper.getView(R.id.ivtag).setVisibility(View.VISIBLE);
                        ImageUtils.setImage(item.ico, (ImageView) helper.getView(R.id.ivtag));
                    } else {
                        helper.getView(R.id.ivtag).setVisibility(View.GONE);
                    }
                    // Divider rule: with 3 rows, position 2 equals size minus 1, so only that row
                    // hides it.
                    if (helper.getAdapterPosition() == getData().size() - 1) {
                        helper.getView(R.id.view).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.view).setVisibility(View.VISIBLE);
                    }


                    break;

            }
        } catch (Exception e) {

        }

    }
}
