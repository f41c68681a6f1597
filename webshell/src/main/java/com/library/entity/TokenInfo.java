/*
 * A serializable holder for what a sign-in call returns: the token, openid, phone, WeChat code,
 * status and info.
 */
package com.library.entity;

import java.io.Serializable;

/**
 * 登录令牌信息
 */
public class TokenInfo implements Serializable {

    /**
     * AppMain reads this at start to restore RetrofitClient.TOKEN.
     */
    private String token;
    private String openid;
    private String phone;
    /** 微信授权code */
    private String code;
    /** 1 新用户 2 老用户 */
    private String status;
    /**
     * status and info have getters but no setters, so only deserialization such as Gson fills
     * them.
     */
    private String info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
