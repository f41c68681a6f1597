/*
 * Runs a two-step entry on one PayPsdInputView. The first completed input is kept in mFirstPwd,
 * the second is compared with it, and only a match calls setPassword to post the phone and the
 * hashed password. The view is cleared after every completed entry, whichever branch runs, so the
 * same boxes serve each attempt. The screen closes only after the server accepts the password.
 */
package com.talvonex.hry.ui.connections;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.Md5;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.widget.PayPsdInputView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the payment password for the "phone" extra: the 6 digits are typed twice and, when both
 * entries match, sent to the server as their MD5. A mismatch starts over.
 */
public class SetPayPwdActivity extends BaseActivity implements NetAccess.NetAccessListener {

    private PayPsdInputView mPwdView;
    /**
     * Null means the next completed entry is the first one. It is set after a first entry and
     * reset to null on a mismatch. For example, 123456 then 123456 sends the hash, while 123456
     * then 654321 returns to the first prompt.
     */
    private String mFirstPwd;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_pwd);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPwdView = findViewById(R.id.pv_pwd);
    }

    @Override
    public void initData() {
        // Only inputFinished does anything; onDifference and onEqual are left empty, so the two
        // entries are compared here rather than by the view.
        mPwdView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPassword, String newPassword) {
            }

            @Override
            public void onEqual(String password) {
            }

            @Override
            public void inputFinished(String inputPassword) {
                if (mFirstPwd == null) {
                    mFirstPwd = inputPassword;
                    mQuery.text(R.id.tv_tip, "请再次输入支付密码");
                } else if (mFirstPwd.equals(inputPassword)) {
                    setPassword(inputPassword);
                } else {
                    mFirstPwd = null;
                    mQuery.text(R.id.tv_tip, "请设置6位数字支付密码");
                    T.showMessage(SetPayPwdActivity.this, "两次输入的密码不一致，请重新设置");
                }
                // Cleared after every branch, including a match, so the boxes are empty while the
                // request runs.
                mPwdView.setText("");
            }
        });
    }

    private void setPassword(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", getIntent().getStringExtra("phone"));
        // The typed digits go through Md5.MD5, and only that result is put in the request.
        params.put("pwd", Md5.MD5(password));
        mQuery.request().setFlag("set_pwd").setParams2(params).showDialog(true).byPost(Urls.SET_PASS_WORD, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // On failure the screen stays open and mFirstPwd still holds the first entry, so the next
        // completed entry is compared against it again.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            T.showMessage(this, "支付密码设置成功");
            finish();
        }
    }
}
