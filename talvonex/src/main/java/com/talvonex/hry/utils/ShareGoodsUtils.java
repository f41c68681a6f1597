/*
 * Opens the share screen for one goods, passing its id, its coupon url and a goods-type string
 * chosen from the type code, using the activity given at construction.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;

import com.talvonex.hry.ui.CreateShareUpgradeActivity;

/**
 * Shares a JD ("1") or Pinduoduo ("2") goods: its share picture and text on the share screen.
 */
public class ShareGoodsUtils {

    private Activity mActivity;

    public ShareGoodsUtils(Activity activity) {
        mActivity = activity;
    }

    public void getPinDuoDuoImage(String fnuoId, String type, String yhqUrl) {
        // A null type gives buy_jingdong, as does every value other than "2".
        mActivity.startActivity(new Intent(mActivity, CreateShareUpgradeActivity.class)
                .putExtra("fnuo_id", fnuoId)
                .putExtra("yhq_url", yhqUrl)
                .putExtra("getGoodsType", "2".equals(type) ? "buy_pinduoduo" : "buy_jingdong"));
    }
}
