/*
 * Shows one confirm dialog at a time for clipboard text, built from pop_tao_kou_ling with a title,
 * the text, an optional goods image and a confirm label. Each public method picks the title; for
 * goods it also parses data into a HomeData, whose image is shown and whose fields feed the jump
 * to the goods detail. The plain-text variant instead opens the search screen with the text as
 * keyword. All of them funnel into show, which owns mDialog: it closes any dialog still open and
 * then builds the new one, so mDialog always refers to the latest.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.R;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.CustomSearchActivity;

/**
 * The popup for a text found on the clipboard: a goods the server recognised (Taobao, JD or
 * Pinduoduo) opens its detail; any other text can be searched for.
 */
public class TaoKouLing {

    private Activity mActivity;
    private Dialog mDialog;

    public TaoKouLing(Activity activity) {
        mActivity = activity;
    }

    /**
     * Can be called at any time; it does nothing before the first dialog or once that dialog is
     * gone.
     */
    public void dismissTBPop() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * A text that is no known goods: offers to search for it.
     */
    public void showUpgradeTBPop(final String content) {
        show("是否搜索以下内容", content, null, "搜索", new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity, CustomSearchActivity.class).putExtra("keyword", content));
            }
        });
    }

    /**
     * data is not read; the text is offered for search, as with the one-argument form.
     */
    public void showUpgradeTBPop(String content, JSONObject data) {
        showUpgradeTBPop(content);
    }

    /**
     * A Taobao goods: offers its detail.
     */
    public void showUpgradeTBPop(String content, final String fnuoId, final String isTlj, JSONObject data) {
        // The captured goods object is what the detail screen receives when the user confirms.
        final HomeData goods = data.toJavaObject(HomeData.class);
        show("为您找到以下商品", content, goods.getGoods_img(), "查看详情", new Runnable() {
            @Override
            public void run() {
                ActivityJump.toGoodsDetail(mActivity, fnuoId, goods.getGetGoodsType(), isTlj, goods);
            }
        });
    }

    public void showUpgradeJdPop(String title, final String gid, JSONObject data) {
        final HomeData goods = data.toJavaObject(HomeData.class);
        show("为您找到以下京东商品", title, goods.getGoods_img(), "查看详情", new Runnable() {
            @Override
            public void run() {
                // Unlike the fnuoId variant, this passes "2", and it takes the coupon url and
                // is_tlj from the parsed goods rather than from the caller.
                ActivityJump.toGoodsDetail(mActivity, gid, goods.getGetGoodsType(), "2", goods.getYhq_url(), goods.getIs_tlj(), goods);
            }
        });
    }

    public void showUpgradePddPop(String title, final String gid, JSONObject data) {
        final HomeData goods = data.toJavaObject(HomeData.class);
        show("为您找到以下拼多多商品", title, goods.getGoods_img(), "查看详情", new Runnable() {
            @Override
            public void run() {
                ActivityJump.toPinDuoDuoGoodsDetail(mActivity, gid, goods.getGetGoodsType(), goods);
            }
        });
    }

    private void show(String title, String content, String img, String confirm, final Runnable onConfirm) {
        // Closing the previous dialog first keeps two popups from stacking when a new clipboard
        // text arrives.
        dismissTBPop();
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(R.layout.pop_tao_kou_ling);
        ((TextView) mDialog.findViewById(R.id.tv_tkl_title)).setText(title);
        ((TextView) mDialog.findViewById(R.id.tv_tkl_content)).setText(content);
        ImageView goodsImage = mDialog.findViewById(R.id.iv_tkl_goods);
        // Without an image url the image view is removed from the layout, as for the search
        // variant, which passes null.
        if (TextUtils.isEmpty(img)) {
            goodsImage.setVisibility(View.GONE);
        } else {
            ImageUtils.setImage(mActivity, img, goodsImage);
        }
        TextView confirmView = mDialog.findViewById(R.id.tv_tkl_confirm);
        confirmView.setText(confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the action runs, so it does not stay over the screen
                // the action opens.
                mDialog.dismiss();
                onConfirm.run();
            }
        });
        mDialog.findViewById(R.id.tv_tkl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
