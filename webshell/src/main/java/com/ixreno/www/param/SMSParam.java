/*
 * The class has setters only and no getters, so phone, type and key are read back solely through
 * serialization; they match sendSms's body fields.
 */
package com.ixreno.www.param;

import java.io.Serializable;

/**
 * 发送短信验证码参数
 */
public class SMSParam implements Serializable {

    private String phone;
    private String type;
    private String key;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
