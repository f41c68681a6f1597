/*
 * Shows a withdrawal page and submits a withdrawal of the typed amount. A single POST reply
 * supplies the page's labels, button image, minimum amount, balance, fee label and fee percentage.
 * initView wires the clicks and a watcher that recomputes the fee label on each edit, then
 * requests the page data. The reply fills the four fields that the watcher and the withdraw button
 * read, and seeds the amount box with the minimum. A successful withdrawal request reloads the
 * page data, which refreshes the balance and puts the minimum back in the amount box.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.ManageAlipayActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;

import java.util.HashMap;

/**
 * 提现
 */

public class CustomWithdrawActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {

    private EditText mEtSymbol;
    /**
     * Lowest allowed amount, parsed from "txXiaxian". It is assigned just before mMaxCont, so once
     * mMaxCont is non-null this is set too.
     */
    private Double mMinCount;
    private TextView mTvService;
    private String mServiceStr;
    /**
     * Fee percentage from "bili", parsed with Integer.parseInt, so it holds whole percentages
     * only.
     */
    private int mPercent;
    /**
     * Available balance from "money". It stays null until the page data has arrived, which the
     * withdraw button checks first.
     */
    private Double mMaxCont;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw2);
    }

    @Override
    public void initData() {
        StatusBarUtils.setWhiteStatusBarAndBlackText(mActivity);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.right).clicked(this);
        mQuery.id(R.id.tv_str4).clicked(this);
        mQuery.id(R.id.iv_withdraw).clicked(this);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mEtSymbol = (EditText) findViewById(R.id.et_symbol);

        mEtSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, a literal "0" and a lone decimal point show the label followed by
                // "0" without any calculation. Any other text is parsed as a double.
                if (!TextUtils.isEmpty(mEtSymbol.getText().toString()) && !mEtSymbol.getText().toString().equals("0")
                        && !mEtSymbol.getText().toString().equals(".")) {
                    // Multiplication and division run before the string concatenation. For
                    // example, typing 50 with a percentage of 2 gives 100 / 100.0 = 1.0, shown as
                    // the fee label followed by "1.0".
                    mTvService.setText(mServiceStr + (Double.parseDouble(mEtSymbol.getText().toString()) * mPercent) / 100.0);
                } else {
                    mTvService.setText(mServiceStr + "0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getPageData();
    }

    private void getPageData() {
        HashMap<String, String> params2 = new HashMap<>();
        // Flag "get_data" routes the reply in onAccessComplete to the branch that fills the page;
        // no parameters are sent.
        mQuery.request().setFlag("get_data").setParams2(params2).byPost(Urls.CUSTOM_WITHDRAW_PAGE,this);
    }   

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_withdraw:
                // Both bounds are inclusive, so an amount equal to the minimum or to the balance
                // goes on to the request. Until the page data has come there is no balance to
                // take from.
                if (TextUtils.isEmpty(mEtSymbol.getText().toString().trim()) || mEtSymbol.getText().toString().equals(".")) {
                    ToastUtil.showToast("请输入提现金额");
                } else if (mMaxCont == null || Double.parseDouble(mEtSymbol.getText().toString()) > mMaxCont){
                    ToastUtil.showToast("当前余额不足");
                } else if (Double.parseDouble(mEtSymbol.getText().toString()) < mMinCount) {
                    ToastUtil.showToast("最少提现" + mMinCount + "元");
                } else {
                    getWithdrawOperate();
                }
                break;
            case R.id.right:
                Intent intent = new Intent(this, WebActivity.class);
                // Opens the withdrawal records page in WebActivity, with the token from Token in
                // the query string.
                intent.putExtra("url", Urls.ImageROOT + "?mod=wap&act=drawals&ctrl=record&token=" + Token.getToken(this));
                startActivity(intent);
                break;
            case R.id.tv_str4:
                startActivity(new Intent(this, ManageAlipayActivity.class));
                break;
        }
    }

    private void getWithdrawOperate() {
        HashMap<String, String> params2 = new HashMap<>();
        // The raw field text is sent, not the parsed number. An input like "10." goes out as typed
        // even though it was checked as 10.0.
        params2.put("money", mEtSymbol.getText().toString());
        mQuery.request().setParams2(params2).setFlag("withdraw_operate").byPost(Urls.WITHDRAW_OPERATE,this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Only a reply that NetResult accepts is parsed; otherwise nothing on the page changes.
        if(NetResult.isSuccess(mActivity,isSuccess,result,error)){
            JSONObject json = JSONObject.parseObject(result);
            switch (flag) {
                case "get_data":
                    JSONObject object = json.getJSONObject("data");
                    ImageUtils.setImage(mActivity, object.getString("tx_btn"), (ImageView) findViewById(R.id.iv_withdraw));
                    mQuery.text(R.id.tv_title, object.getString("topStr1"));
                    mQuery.text(R.id.right, object.getString("topStr2"));
                    mQuery.text(R.id.tv_alipay_str, object.getString("zfbStr"));
                    mQuery.text(R.id.tv_alipay_id, object.getString("zfb"));
                    mQuery.text(R.id.tv_str4, object.getString("topStr4"));
                    mQuery.text(R.id.tv_withdrawal_amount, object.getString("topStr3"));
                    mQuery.text(R.id.tv_can_withdraw, object.getString("moneyStr"));
                    mQuery.text(R.id.tv_tips, object.getString("wxStr"));
                    mQuery.text(R.id.tv_tips_str, object.getString("txStr"));
                    // A missing or non-numeric value makes the parse throw here and leaves the
                    // fields after it unset. If mMaxCont stays null, the withdraw button reports
                    // an insufficient balance.
                    mMinCount = Double.parseDouble(object.getString("txXiaxian"));
                    mMaxCont = Double.parseDouble(object.getString("money"));
                    mServiceStr = object.getString("sxfStr");
                    mPercent = Integer.parseInt(object.getString("bili"));

                    // Setting the text fires the watcher, so the fee label is computed for the
                    // minimum amount right after mServiceStr and mPercent are set above.
                    mEtSymbol.setText(object.getString("txXiaxian"));
                    break;

                case "withdraw_operate":
                    ToastUtil.showToast("提现申请已提交");
                    // Reloading refreshes the balance and resets the amount box to the minimum.
                    getPageData();
                    break;
            }
        }
    }
}
