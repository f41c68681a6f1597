/*
 * Asks the user for a password in a centered popup and checks it with the server.
 * shopInputPasswordPop opens the popup with the keyboard raised. When the password field reports
 * finished input, the text is MD5-hashed and posted to the check endpoint under the flag "paw",
 * with a progress dialog, and the popup closes. The network reply comes back through
 * onAccessComplete, which tells the registered listener only when the reply counts as a success.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.talvonex.hry.widget.PayPsdInputView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 密码输入弹框
 */
public class InputPasswordUtil implements NetAccess.NetAccessListener {
    private Activity activity;
    /**
     * Receives true once the server accepts the password; it may be null, and then the result is
     * dropped.
     */
    private ComparePasswordsListener comparePasswordsListener;
    private MQuery mQuery;

    public InputPasswordUtil(Activity activity, ComparePasswordsListener comparePasswordsListener) {
        this.activity = activity;
        this.comparePasswordsListener = comparePasswordsListener;
        mQuery = new MQuery(activity);
    }

    /**
     * 输入密码弹框
     */
    public void shopInputPasswordPop() {
        // The keyboard opens automatically, so the focused password field can be typed into at
        // once.
        new XPopup.Builder(activity)
                .autoOpenSoftInput(true)
                .asCustom(new InputPasswordPop(activity))
                .show();
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Only a reply that NetResult judges successful and that carries the "paw" flag reaches
        // the listener, and then always with true; in every other case the listener is not called.
        if (NetResult.isSuccess(activity, isSuccess, result, error)) {
            if (flag.equals("paw")) {
                Logger.wtf(result);
                if(comparePasswordsListener != null){
                    comparePasswordsListener.comparePasswordResults(true);
                }
            }
        }
    }

    public interface ComparePasswordsListener {
        void comparePasswordResults(boolean comparePasswordResults);
    }

    private void comparePasswords(String password){
        Map<String, String> params = new HashMap<>();
        // The password is hashed before sending, and the "paw" flag lets onAccessComplete
        // recognise this reply.
        params.put("pwd", Md5.MD5(password));
        mQuery.request().setFlag("paw").setParams2(params).showDialog(true).byPost(Urls.CHECK_PASS_WORD, this);
    }
    private class InputPasswordPop extends CenterPopupView {

        public InputPasswordPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_input_password;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            PayPsdInputView mPayPsdInputView = findViewById(R.id.pv_pwd);
            // Focus goes to the password field so the auto-opened keyboard types into it.
            mPayPsdInputView.requestFocus();
            mPayPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
                @Override
                public void onEqual(String psd) {

                }

                @Override
                public void onDifference(String oldPsd, String newPsd) {

                }

                @Override
                public void inputFinished(String inputPsd) {

                    // The check request is started before the popup closes; its outcome arrives
                    // later through onAccessComplete.
                    comparePasswords(inputPsd);
                    dismiss();
                }
            });
            // Closing with the close icon dismisses without any request, so the listener hears
            // nothing.
            findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
