/*
 * Binds goods tiles, each with a name, a subtitle, colours from the server, an image, an optional
 * label icon and a click that hands the item's jump fields to JumpMethod.jump. Exceptions while
 * binding are swallowed, so a bad item leaves a partly bound tile.
 */
package com.talvonex.hry.ui.qykmore;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;

import java.util.List;

public class ChildAda extends BaseQuickAdapter<Bean.DataBean.GoodsBean, BaseViewHolder> {
    Activity activity;

    public ChildAda(@Nullable List<Bean.DataBean.GoodsBean> data, Activity activity) {
        super(R.layout.ldw_child_item_qyk_more_index, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean.DataBean.GoodsBean item) {
        try {

            // Hidden first and shown again only when label_img is set, so a recycled tile doesn't
            // keep an earlier label.
            helper.getView(R.id.ivtag).setVisibility(View.GONE);

            helper.setText(R.id.t1, item.getName());
            helper.setText(R.id.t2, item.subtitle);
            // Colours arrive without '#'. An empty or malformed one keeps the text's colour, and
            // the rest of the row, its click listener too, is still bound.
            try {
                helper.setTextColor(R.id.t1, Color.parseColor("#" + item.getFont_color()));
                helper.setTextColor(R.id.t2, Color.parseColor("#" + item.subtitle_color));
            } catch (IllegalArgumentException e) {
            }
            // Glide loads are tied to the activity given to the constructor.
            Glide.with(activity).load(item.getImg()).into((ImageView) helper.getView(R.id.img));

            if (item.label_img != null) {
                helper.getView(R.id.ivtag).setVisibility(View.VISIBLE);
                ImageUtils.setImage(item.label_img, (ImageView) helper.getView(R.id.ivtag));
            }

            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty strings and the null fill positional arguments that this tile has
                    // no values for; jsonInfo is passed last.
                    JumpMethod.jump(activity, item.getView_type(),item.getIs_need_login(),
                            item.getSkipUIIdentifier(),item.getUrl(), item.getName(), item.getImg(),
                            "", "", "", "", "", "", "", "",
                            "", item.getShow_type_str(), null,item.jsonInfo);
                }
            });

        } catch (Exception e) {

        }

    }
}
