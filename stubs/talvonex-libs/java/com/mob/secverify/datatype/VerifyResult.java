// Stand-in for MobTech SecVerify's VerifyResult (com.mob.secverify.datatype), which Maven Central does
// not serve: the operator's token, the operator and the SDK's own token of a verification.
package com.mob.secverify.datatype;

public class VerifyResult {

    private final String opToken;
    private final String operator;
    private final String token;

    public VerifyResult(String opToken, String operator, String token) {
        this.opToken = opToken;
        this.operator = operator;
        this.token = token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }

    public String getToken() {
        return token;
    }
}
