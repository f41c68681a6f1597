package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.ui.custom.CustomGoodsDetailActivity;
import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;

/**
 * Opens the app's screens with the extras they read. The login screen is named by class name: it
 * is declared in the manifest but not yet part of the build.
 */
public class ActivityJump {

    private static final String LOGIN = "com.talvonex.hry.ui.custom.CustomLoginActivity";

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, LOGIN));
    }

    /**
     * The customer-service screen is not in the app yet, so there is nothing to open.
     */
    public static void toCustomerService(Activity activity) {
    }

    /**
     * A web page in the app's own web screen.
     */
    public static void toWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    /**
     * A JD goods page, in the app's web screen.
     */
    public static void toJdWebActivity(Activity activity, String url) {
        toWebActivity(activity, url);
    }

    /**
     * A Pinduoduo link, handed to the Pinduoduo app.
     */
    public static void toPinDuoDuo(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The membership offer: MainActivity on the make-money tab (found by its type, tab 0 when
     * there are no tabs yet).
     */
    public static void toUpdateVip(Activity activity) {
        int page = 0;
        for (int i = 0; MainActivity.objectBottom != null && i < MainActivity.objectBottom.length; i++) {
            if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment) {
                page = i;
            }
        }
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("page", page));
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
        return new Intent(activity, CustomGoodsDetailActivity.class)
                .putExtra("fnuo_id", fnuoId)
                .putExtra("getGoodsType", getGoodsType)
                .putExtra("goods_title", goods.getGoods_title())
                .putExtra("goods", goods);
    }
}
