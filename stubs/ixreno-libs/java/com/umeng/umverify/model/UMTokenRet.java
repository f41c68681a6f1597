// Stand-in for the Umeng U-Verify SDK's token result (com.umeng.umverify.model), not served by Maven Central.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {
    private String code;
    private String token;

    /**
     * Reads only code and token, and a missing one becomes null; the SDK's class also keeps msg
     * and more.
     */
    public static UMTokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UMTokenRet ret = new UMTokenRet();
        ret.code = object.optString("code", null);
        ret.token = object.optString("token", null);
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
