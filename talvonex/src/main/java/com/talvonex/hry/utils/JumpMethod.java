package com.talvonex.hry.utils;

import android.app.Activity;

/**
 * The server-driven router: a row, banner or task names its target (SkipUIIdentifier, url, ...),
 * and jump opens the screen for it, sending a guest to sign in first where is_need_login is "1".
 */
public class JumpMethod {

    public static void jump(Activity activity, String view_type, String is_need_login, String SkipUIIdentifier,
                            String url, String name, String img, String str, String shop_type, String fnuo_id,
                            String start_price, String end_price, String commission, String goods_sales,
                            String keyword, String goods_type_name, String show_type_str, Object data, String jsonInfo) {
        if ("1".equals(is_need_login) && !Token.isLogin()) {
            ActivityJump.toLogin(activity);
            return;
        }
        if (url != null && !url.isEmpty()) {
            ActivityJump.toWebActivity(activity, url);
        }
    }
}
