/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a billing service, not served): the
 * cashier that pays an order. There is no cashier here, so payV2 answers unpaid ("6001", the payer
 * left the cashier); only a test's own call setPaidForTests(true) makes it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the cashier answers the next orders paid. */
    public static void setPaidForTests(boolean paid) {
        sPaid = paid;
    }

    /** Pays orderInfo; the answer's "resultStatus" is "9000" when paid, "memo" tells why not. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", sPaid ? "9000" : "6001");
        answer.put("memo", sPaid ? "" : "支付未完成");
        answer.put("result", sPaid ? orderInfo : "");
        return answer;
    }
}
