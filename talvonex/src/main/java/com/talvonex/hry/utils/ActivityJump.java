package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.WebActivity;

import java.util.HashMap;

/**
 * Opens the app's screens with the extras they read. The login and goods detail screens are named
 * by class name: they are declared in the manifest but not yet part of the build.
 */
public class ActivityJump {

    private static final String LOGIN = "com.talvonex.hry.ui.custom.CustomLoginActivity";
    private static final String GOODS_DETAIL = "com.talvonex.hry.ui.custom.CustomGoodsDetailActivity";

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, LOGIN));
    }

    /**
     * The customer-service page: its address (kefu_url) comes from the server, and it opens in the
     * app's web screen.
     */
    public static void toCustomerService(final Activity activity) {
        new MQuery(activity).request().setFlag("kefu").setParams2(new HashMap<String, String>())
                .byPost(Urls.KEFU, new NetAccess.NetAccessListener() {
                    @Override
                    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
                        if (NetResult.isSuccess(activity, isSuccess, result, error)) {
                            toWebActivity(activity, JSONObject.parseObject(result).getJSONObject("data").getString("kefu_url"));
                        }
                    }
                });
    }

    /**
     * A web page in the app's own web screen.
     */
    public static void toWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    public static void toGoodsDetail(Activity activity, String fnuoId, String getGoodsType, String isTlj, HomeData goods) {
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods).putExtra("is_tlj", isTlj));
    }

    /**
     * A JD goods ("2"): the detail screen reads "isJD" by its presence.
     */
    public static void toGoodsDetail(Activity activity, String fnuoId, String getGoodsType, String type, String yhqUrl, String isTlj, HomeData goods) {
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods)
                .putExtra("isJD", type).putExtra("yhq_url", yhqUrl).putExtra("is_tlj", isTlj));
    }

    public static void toPinDuoDuoGoodsDetail(Activity activity, String fnuoId, String getGoodsType, HomeData goods) {
        activity.startActivity(goodsDetail(activity, fnuoId, getGoodsType, goods).putExtra("isPdd", "1"));
    }

    private static Intent goodsDetail(Activity activity, String fnuoId, String getGoodsType, HomeData goods) {
        return new Intent().setClassName(activity, GOODS_DETAIL)
                .putExtra("fnuo_id", fnuoId)
                .putExtra("getGoodsType", getGoodsType)
                .putExtra("goods_title", goods.getGoods_title())
                .putExtra("goods", goods);
    }
}
