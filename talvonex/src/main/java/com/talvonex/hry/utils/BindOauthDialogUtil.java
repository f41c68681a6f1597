/*
 * Runs a one-shot check before buying or sharing. setGetSettingInfoListener stores the listener
 * and posts the base-settings request in the same call. onAccessComplete saves every setting, then
 * either lets the caller go on or shows the authorisation dialog. The listener is always called
 * exactly once per request, so the caller can wait on it.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;

import java.util.HashMap;

/**
 * The Taobao authorisation gate before buying or sharing: fetches the base settings (each stored
 * in the pref of its name), then, when the account still needs Taobao authorisation
 * (tb_illegal "1"), asks for it and reports true (the gate took over); otherwise reports false
 * and the caller goes on. A failed fetch also reports true.
 */
public class BindOauthDialogUtil implements NetAccess.NetAccessListener {

    /**
     * The activity is used for the request, the prefs, the dialog and the messages.
     */
    private Activity mActivity;
    private boolean mShowDialog;
    /**
     * Set before the request is sent, so the reply always finds a listener.
     */
    private GetSettingInfoListener mListener;

    public BindOauthDialogUtil(Activity activity, boolean showDialog) {
        mActivity = activity;
        mShowDialog = showDialog;
    }

    /**
     * Every call sends a new request; setting the listener is what starts the check.
     */
    public void setGetSettingInfoListener(GetSettingInfoListener listener) {
        mListener = listener;
        new MQuery(mActivity).request().setParams3(new HashMap<String, String>()).setFlag("setting")
                .showDialog(mShowDialog).byPost(Urls.basesetting, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (!NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            mListener.getSettingInfoCompleted(true);
            return;
        }
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        // Settings are saved before the check, so the prefs update even when the dialog is shown.
        saveSettings(mActivity, data);
        // Only exactly "1" opens the gate; a missing, null or any other value lets the caller go
        // on.
        if (!"1".equals(data.getString("tb_illegal"))) {
            mListener.getSettingInfoCompleted(false);
            return;
        }
        new MaterialDialog.Builder(mActivity)
                .title("淘宝授权")
                .content("购买和分享淘宝商品前，请先完成淘宝授权")
                .positiveColor(ContextCompat.getColor(mActivity, R.color.red))
                .positiveText("去授权")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                T.showMessage(mActivity, msg);
                            }
                        });
                    }
                })
                .show();
        // true is reported as soon as the dialog is up, before the user picks a button.
        mListener.getSettingInfoCompleted(true);
    }

    /**
     * Keeps each base setting as a pref under its own name (goods_flstyle, jd_open_app, ...).
     */
    public static void saveSettings(Context context, JSONObject data) {
        // Every key is stored as a string. A nested object is stored as its JSON text, and a null
        // value as null.
        for (String key : data.keySet()) {
            SPUtils.setPrefString(context, key, data.getString(key));
        }
    }

    public interface GetSettingInfoListener {
        void getSettingInfoCompleted(boolean isJump);
    }
}
