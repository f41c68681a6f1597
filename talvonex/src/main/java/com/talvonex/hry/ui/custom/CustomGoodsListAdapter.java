/*
 * Binds HomeData goods to two row layouts in a RecyclerView grid: type 10 full-width rows and type
 * 13 half-width items. convert sets margins by type and position, then fills images, prices,
 * coupon and return labels, colors, and a click handler that opens a detail screen chosen by the
 * item's pdd and jd flags. The adapter is its own span-size lookup, so getSpanSize sets how wide
 * each type is in the grid. mActivity is used both for image loading and as the context for the
 * detail jumps.
 */
package com.talvonex.hry.ui.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.SpannableStringUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class CustomGoodsListAdapter extends BaseMultiItemQuickAdapter<HomeData, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {

    private Activity mActivity;

    /**
     * item type 10-->普通垂直商品
     * 13-->横向有间隙
     * @param data
     */
    public CustomGoodsListAdapter(@Nullable List<HomeData> data, Activity activity) {
        super(data);
        mActivity = activity;
        // Only these two types have layouts; setSpanSizeLookup(this) then lets getSpanSize decide
        // each type's width.
        addItemType(10, R.layout.item_custom_goods_vertical);
        addItemType(13, R.layout.item_custom_goods_list1);
        setSpanSizeLookup(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        LinearLayout llTop = helper.getView(R.id.ll_top);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llTop.getLayoutParams();
        // Margins are set on every bind because rows are recycled. For type 13, an even adapter
        // position gets 5 dp on the right and an odd one 5 dp on the left, so an even item and the
        // odd item after it leave a 10 dp gap; both get 20 dp below.
        if (item.getItemType() == 13){
            if (helper.getAdapterPosition()%2 == 0){
                params.setMargins(0, 0, DensityUtil.dp2px(5), DensityUtil.dp2px(20));
            }else {
                params.setMargins(DensityUtil.dp2px(5), 0, 0, DensityUtil.dp2px(20));
            }
        }else {
            // Store name and icon are filled only in this branch, so type 13 items never set them.
            params.setMargins(0, 0, 0, DensityUtil.dp2px(2));
            //设置店铺名
            helper.setText(R.id.tv_store_name, item.getShop_title());
            //设置店铺图标
            ImageUtils.setImage(mActivity, item.getGoods_store_img(), (ImageView) helper.getView(R.id.iv_store_icon));
        }
        llTop.setLayoutParams(params);
        //设置商品图片
        ImageUtils.setImage(mActivity, item.getGoods_img(), (ImageView) helper.getView(R.id.iv_goods));
        //设置优惠券描绘语背景图
        ImageUtils.setImage(mActivity,item.getGoods_quanfont_bjimg(), (ImageView) helper.getView(R.id.iv_coupon_text));
        ImageUtils.setViewBg(mActivity,item.getGoods_quanbj_bjimg(),helper.getView(R.id.tv_coupon));

        if (item.getVideo()!=null&&!TextUtils.isEmpty(item.getVideo())) {
            helper.getView(R.id.iv_play_video).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_play_video).setVisibility(View.GONE);
        }
        // Only the exact string "0" hides the coupon block; any other value, such as "0.0", shows
        // it.
        if (item.getYhq_price().equals("0")) {
            helper.getView(R.id.ll_coupon).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_coupon).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getGoods_title());
        helper.setText(R.id.tv_sale_str, "已售" + item.getGoods_sales());
        helper.setText(R.id.tv_coupon, "￥"+item.getYhq_price());
        // The color fields hold hex digits without the '#', so ff6600 becomes #ff6600;
        // Color.parseColor throws on a string it cannot parse.
        helper.setTextColor(R.id.tv_coupon, Color.parseColor("#"+item.getGoodsyhqstr_color()));
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText(SpannableStringUtils.setQcText("￥" + item.getGoods_price()));
        tvPrice.setTextColor(ColorUtils.colorStr2Color(item.getGoods_price_color()));
        TextView tvCostPrice = helper.getView(R.id.tv_cost_price);
        tvCostPrice.setText("￥" + item.getGoods_cost_price());
        // ORing in the strike-through flag keeps the paint's other flags intact.
        tvCostPrice.getPaint().setFlags(tvCostPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        SuperButton button = helper.getView(R.id.sb_return);
        // A return label longer than 10 characters shrinks both it and the coupon text to 9 sp;
        // other rows get the layouts' 11 sp back, as a recycled row may have been shrunk.
        TextView tv = helper.getView(R.id.tv_coupon);
        if (item.getFxz().length()>10) {
            button.setTextSize(9);
            tv.setTextSize(9);
        } else {
            button.setTextSize(11);
            tv.setTextSize(11);
        }
        button.setText(item.getFxz());
        button.setTextColor(Color.parseColor("#"+item.getHhrshare_ptstr_color()));
        button.setShapeStrokeColor(Color.parseColor("#"+item.getHhrshare_ptstr_color())).setUseShape();
        // Each bind replaces the previous listener, so a recycled row opens the item it currently
        // shows.
        helper.getView(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pdd is tested first, so an item with both pdd and jd set to "1" takes this
                // branch; only the jd branch passes "2" and the coupon URL.
                if (item.getPdd().equals("1")){
                    ActivityJump.toPinDuoDuoGoodsDetail(mActivity,
                            item.getFnuo_id(),
                            item.getGetGoodsType(),
                            item);
                } else if (item.getJd().equals("1")){
                    ActivityJump.toGoodsDetail(mActivity,
                            item.getFnuo_id(),
                            item.getGetGoodsType(),
                            "2",
                            item.getYhq_url(),
                            item.getIs_tlj(),
                            item);
                } else {
                    ActivityJump.toGoodsDetail(mActivity,
                            item.getFnuo_id(),
                            item.getGetGoodsType(),
                            item.getIs_tlj(),
                            item);
                }
            }
        });
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Type 13 takes one span and every other type takes two, so in a two-column grid type 13
        // items sit in pairs while the others fill a whole row.
        if (getData().get(position).getItemType() != 13){
            return 2;
        } else {
            return 1;
        }
    }

}
