/*
 * jump is the single entry point for server-driven taps. It first applies the login gate, then
 * switches on SkipUIIdentifier to pick the screen. For goods targets, goods builds a HomeData
 * holding only the id, the title and the identifier. Parameters that no branch reads are accepted
 * so that every caller can pass its full set.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;

import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;

/**
 * The server-driven router: a row, banner or task names its target (SkipUIIdentifier, url, ...),
 * and jump opens the screen for it, sending a guest to sign in first where is_need_login is "1".
 * buy_taobao / buy_jingdong / buy_pinduoduo open the goods fnuo_id, pub_integral_detail the mall
 * goods fnuo_id, pub_huiyuanzhongxin the main screen's membership tab; any other target with a url
 * (pub_wailian) opens that page.
 */
public class JumpMethod {

    public static void jump(Activity activity, String view_type, String is_need_login, String SkipUIIdentifier,
                            String url, String name, String img, String str, String shop_type, String fnuo_id,
                            String start_price, String end_price, String commission, String goods_sales,
                            String keyword, String goods_type_name, String show_type_str, Object data, String jsonInfo) {
        // Only exactly "1" demands sign-in; the tap then opens login and goes no further.
        if ("1".equals(is_need_login) && !Token.isLogin()) {
            ActivityJump.toLogin(activity);
            return;
        }
        // String.valueOf turns a null identifier into "null", so the switch does not throw and
        // falls to default.
        switch (String.valueOf(SkipUIIdentifier)) {
            case "buy_taobao":
                // "0" is passed on as the is_tlj extra.
                ActivityJump.toGoodsDetail(activity, fnuo_id, SkipUIIdentifier, "0", goods(fnuo_id, name, SkipUIIdentifier));
                break;
            case "buy_jingdong":
                // "2" goes in as isJD, with an empty coupon address and "0" for is_tlj.
                ActivityJump.toGoodsDetail(activity, fnuo_id, SkipUIIdentifier, "2", "", "0", goods(fnuo_id, name, SkipUIIdentifier));
                break;
            case "buy_pinduoduo":
                ActivityJump.toPinDuoDuoGoodsDetail(activity, fnuo_id, SkipUIIdentifier, goods(fnuo_id, name, SkipUIIdentifier));
                break;
            case "pub_integral_detail":
                // The mall goods id travels under the "id" extra.
                activity.startActivity(new Intent(activity, IntegralGoodsDetailActivity.class).putExtra("id", fnuo_id));
                break;
            case "pub_huiyuanzhongxin":
                ActivityJump.toUpdateVip(activity);
                break;
            default:
                // A target the switch does not know, and that has no url, does nothing.
                if (url != null && !url.isEmpty()) {
                    ActivityJump.toWebActivity(activity, url);
                }
        }
    }

    private static HomeData goods(String fnuo_id, String name, String getGoodsType) {
        HomeData goods = new HomeData();
        goods.setFnuo_id(fnuo_id);
        goods.setGoods_title(name);
        goods.setGetGoodsType(getGoodsType);
        return goods;
    }
}
