// Stand-in for MobTech SecVerify's VerifyException (com.mob.secverify.exception), which Maven Central
// does not serve: a failed verification with its code.
package com.mob.secverify.exception;

public class VerifyException extends Exception {

    private final int code;

    public VerifyException(VerifyErr err) {
        super(err.getMessage());
        code = err.getCode();
    }

    public int getCode() {
        return code;
    }
}
