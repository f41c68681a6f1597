/*
 * Stand-in for Alibaba Baichuan's Taobao login (AlibcLogin), which is not served: the sign-in
 * page belongs to the Taobao app, which is not on this machine. Nobody is signed in, and
 * showLogin answers onFailure as with the app absent.
 */
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "未安装淘宝客户端");
    }

    /** The signed-in Taobao user; empty while nobody is signed in. */
    public Session getSession() {
        return session;
    }

    public static class Session {
        public String openId = "";
        public String topAccessToken = "";
        public String nick = "";
    }
}
