/*
 * The screens' onAccessComplete methods pass their arguments here first and parse the reply only
 * when it returns true. On false the user has already been shown a message, so callers just stop.
 */
package com.talvonex.hry.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.T;

/**
 * Judges a reply of the form {"success":"1","msg":..,"data":..}. Anything else (a transport error,
 * a refusal with "success":"0", text that is not JSON) is told to the user and gives false.
 */
public class NetResult {

    public static boolean isSuccess(Context context, boolean isSuccess, String result, VolleyError error) {
        if (!isSuccess) {
            // A transport failure shows Volley's own message, or the fixed no-connection text when
            // the error or its message is null.
            T.showMessage(context, error == null || error.getMessage() == null ? "网络连接失败" : error.getMessage());
            return false;
        }
        try {
            JSONObject object = JSONObject.parseObject(result);
            if ("1".equals(object.getString("success"))) {
                return true;
            }
            T.showMessage(context, object.getString("msg"));
        } catch (Exception e) {
            T.showMessage(context, "数据异常");
        }
        return false;
    }
}
