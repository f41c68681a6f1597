// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing SDK that Maven Central does not
// serve. No Alipay app or server is reached: payV2 answers unpaid (resultStatus "6001", the user left
// the cashier) unless a test's own call to answerPaid(true) makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Test hook: whether the (absent) Alipay cashier reports the order paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Ignores orderInfo and showLoading, which the SDK uses to place the order and show a loading
     * view.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
