/*
 * Binds each row of a list section into a card with a title, a subtitle, their colours, an image
 * and an optional tag image, and makes the whole card open its target through JumpMethod.jump.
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

public class TopChildRecAda extends BaseQuickAdapter<Bean.DataBean.ListBean, BaseViewHolder> {
    Activity activity;

    /**
     * The activity serves both for Glide loads and as the context for navigation.
     */
    public TopChildRecAda( @Nullable List<Bean.DataBean.ListBean> data, Activity activity) {
        super(R.layout.ldw_child_item_qyk_more_index, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Bean.DataBean.ListBean item) {
        // Any failure not caught below is swallowed, leaving the row partly bound, for example
        // without its click listener.
        try {
            // Hidden first; shown again below only when label_img is set.
            helper.getView(R.id.ivtag).setVisibility(View.GONE);

            helper.setText(R.id.t1,item.name);
            helper.setText(R.id.t2,item.subtitle);
            // Colors arrive without '#'; "333333" becomes "#333333". An empty or malformed one
            // keeps the text's color, and the rest of the row is still bound.
            try {
                helper.setTextColor(R.id.t1, Color.parseColor("#" + item.font_color));
                helper.setTextColor(R.id.t2, Color.parseColor("#" + item.subtitle_color));
            } catch (IllegalArgumentException e) {
            }
            // Tied to the activity, so Glide stops this load when the activity is destroyed.
            Glide.with(activity).load(item.getImg()).into((ImageView) helper.getView(R.id.img));
            // Only a null label_img hides the tag; both branches set visibility because row views
            // are recycled.
            if (item.label_img != null){
                helper.getView(R.id.ivtag).setVisibility(View.VISIBLE);
                ImageUtils.setImage(item.label_img, (ImageView) helper.getView(R.id.ivtag));
            }else {
                helper.getView(R.id.ivtag).setVisibility(View.GONE);
            }

            // The listener goes on the whole card root and is replaced on each bind, so it always
            // uses the row now shown.
            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only navigation fields are passed; the goods-specific slots get empty
                    // strings and the extra slot gets null.
                    JumpMethod.jump(activity,
                            item.getView_type(),
                            item.getIs_need_login(),
                            item.getSkipUIIdentifier(),
                            item.getUrl(),
                            item.getName(),
                            item.getImg(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            item.getShow_type_str(),
                            null,
                            item.jsonInfo);
                }
            });
        }catch (Exception e){}
    }
}
