/*
 * Stores the app id; call it before constructing ShareUtil.
 */
package com.base.share.config;

/**
 * 微信分享事件类
 */
public class WeChatLib {

    public static void initWeChat(String appId) {
        WeChatConfig.setWechatAppid(appId);
    }

}
