/*
 * On start it posts with no params of its own and the flag "get_data", and fills the two fields
 * from the reply. The save button posts both fields with the flag "save" and closes the screen on
 * success. One onClick and one onAccessComplete serve both buttons and both replies, split by view
 * id and by flag.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ToastUtil;

import java.util.HashMap;

/**
 * 支付宝账号: shows the Alipay account withdrawals are paid to (the holder's name and the account
 * number, as the server keeps them) and sends the changed pair back to the server.
 */
public class ManageAlipayActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private EditText mEtName;
    private EditText mEtAccount;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_alipay);
    }

    @Override
    public void initView() {
        mQuery.text(R.id.tv_title, "支付宝账号");
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.tv_save).clicked(this);
        mEtName = findViewById(R.id.et_name);
        mEtAccount = findViewById(R.id.et_account);
    }

    @Override
    public void initData() {
        // No dialog is shown, so the fields stay empty and editable until the reply fills them.
        mQuery.request().setFlag("get_data").setParams2(new HashMap<String, String>()).byPost(Urls.ALIPAY_ACCOUNT, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                HashMap<String, String> params = new HashMap<>();
                // Sent as typed, with no check here; the server's success flag decides, and a
                // refusal shows its msg through NetResult while the screen stays open.
                params.put("name", mEtName.getText().toString());
                params.put("account", mEtAccount.getText().toString());
                mQuery.request().setFlag("save").setParams2(params).byPost(Urls.ALIPAY_SAVE, this);
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            JSONObject json = JSONObject.parseObject(result);
            switch (flag) {
                case "get_data":
                    mEtName.setText(json.getJSONObject("data").getString("name"));
                    mEtAccount.setText(json.getJSONObject("data").getString("account"));
                    break;
                case "save":
                    // The toast still shows after finish, since a toast is not tied to the
                    // activity's window.
                    ToastUtil.showToast(json.getString("msg"));
                    finish();
                    break;
            }
        }
    }
}
