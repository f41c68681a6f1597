/*
 * Keeps the app id in a static field, null until setWechatAppid runs; ShareUtil refuses to
 * construct while it is null.
 */
package com.base.share.config;

/**
 * 微信配置信息类
 */
public class WeChatConfig {

    private static String WECHAT_APPID;
    public static final String WX_URL = "https://api.weixin.qq.com/";

    public static String getWechatAppid() {
        return WECHAT_APPID;
    }

    public static void setWechatAppid(String wechatAppid) {
        WECHAT_APPID = wechatAppid;
    }
}
