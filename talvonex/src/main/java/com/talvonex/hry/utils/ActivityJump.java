/*
 * Static helpers that build the Intent for each screen and start it from the given activity. The
 * goods-detail overloads share goodsDetail for the common extras and add only their own flags.
 * toCustomerService is the one asynchronous helper: it waits for a server reply and then goes on
 * through toWebActivity.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.ui.custom.CustomGoodsDetailActivity;
import com.talvonex.hry.ui.custom.CustomLoginActivity;
import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;

import java.util.HashMap;

/**
 * Opens the app's screens with the extras they read.
 */
public class ActivityJump {

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, CustomLoginActivity.class));
    }

    /**
     * The customer-service page: its address (kefu_url) comes from the server, and it opens in the
     * app's web screen.
     */
    public static void toCustomerService(final Activity activity) {
        // Posts with no parameters. The anonymous listener keeps the activity so it can open the
        // page when the reply arrives.
        new MQuery(activity).request().setFlag("kefu").setParams2(new HashMap<String, String>())
                .byPost(Urls.KEFU, new NetAccess.NetAccessListener() {
                    @Override
                    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
                        if (NetResult.isSuccess(activity, isSuccess, result, error)) {
                            // Takes data.kefu_url from the reply and opens it as the "url" extra
                            // of the web screen.
                            toWebActivity(activity, JSONObject.parseObject(result).getJSONObject("data").getString("kefu_url"));
                        }
                    }
                });
    }

    /**
     * A web page in the app's own web screen.
     */
    public static void toWebActivity(Activity activity, String url) {
        // The page address travels under the "url" extra.
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    /**
     * A JD goods page, in the app's web screen.
     */
    public static void toJdWebActivity(Activity activity, String url) {
        // Opens the same screen with the same extra as toWebActivity.
        toWebActivity(activity, url);
    }

    /**
     * A Pinduoduo link, handed to the Pinduoduo app.
     */
    public static void toPinDuoDuo(Activity activity, String url) {
        // ACTION_VIEW lets the system choose the app for the link. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The membership offer: MainActivity on the make-money tab (found by its type, tab 0 when
     * there are no tabs yet).
     */
    public static void toUpdateVip(Activity activity) {
        // Example: for tabs [home, make-money, me] page becomes 1. If no tab matches, or
        // objectBottom is null, it stays 0. If two tabs match, the last one wins.
        int page = 0;
        for (int i = 0; MainActivity.objectBottom != null && i < MainActivity.objectBottom.length; i++) {
            if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment) {
                page = i;
            }
        }
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("page", page));
    }

    public static void toGoodsDetail(Activity activity, String fnuoId, String getGoodsType, String isTlj, HomeData goods) {
        // Adds the common extras from goodsDetail, plus "is_tlj".
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods).putExtra("is_tlj", isTlj));
    }

    /**
     * A JD goods ("2"): the detail screen reads "isJD" by its presence.
     */
    public static void toGoodsDetail(Activity activity, String fnuoId, String getGoodsType, String type, String yhqUrl, String isTlj, HomeData goods) {
        // Here type goes under "isJD", next to the coupon address "yhq_url".
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods)
                .putExtra("isJD", type).putExtra("yhq_url", yhqUrl).putExtra("is_tlj", isTlj));
    }

    public static void toPinDuoDuoGoodsDetail(Activity activity, String fnuoId, String getGoodsType, HomeData goods) {
        // Marks the detail screen with "isPdd" set to "1".
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods).putExtra("isPdd", "1"));
    }

    /**
     * goods must not be null, because its title is read here and is also put in as its own extra.
     */
    private static Intent goodsDetail(Activity activity, String fnuoId, String getGoodsType, HomeData goods) {
        return new Intent(activity, CustomGoodsDetailActivity.class)
                .putExtra("fnuo_id", fnuoId)
                .putExtra("getGoodsType", getGoodsType)
                .putExtra("goods_title", goods.getGoods_title())
                .putExtra("goods", goods);
    }
}
