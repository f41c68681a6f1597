/*
 * Serializable holder for an access-token reply; fields keep the reply's snake_case key names.
 */
package com.base.share.bean;

import java.io.Serializable;

public class WXAccessTokenInfo implements Serializable {
    public String access_token;
    public Integer expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
