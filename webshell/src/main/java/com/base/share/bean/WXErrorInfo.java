/*
 * Serializable holder for an error reply's message and numeric code.
 */
package com.base.share.bean;

import java.io.Serializable;

public class WXErrorInfo implements Serializable {
    public String errmsg;
    public Integer errcode;
}
