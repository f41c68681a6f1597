// Stand-in for MobTech SecVerify's VerifyErr (com.mob.secverify.exception), which Maven Central does
// not serve: the failures the app tells apart, each with its code and message.
package com.mob.secverify.exception;

/**
 * Only four of the SDK's error codes are defined here.
 */
public enum VerifyErr {
    C_LACK_OF_PERMISSIONS(6119001, "缺少读取手机状态的权限"),
    C_NO_SIM(6119002, "未检测到SIM卡"),
    C_UNSUPPORTED_OPERATOR(6119003, "当前运营商不支持一键登录"),
    C_CELLULAR_DISABLED(6119004, "请打开移动数据网络");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
