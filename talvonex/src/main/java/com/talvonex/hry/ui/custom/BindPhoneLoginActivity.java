/*
 * Runs a two-step phone login, and the phone panel and code panel are swapped by visibility. A
 * number that passes isMobileNO enables the code request. A code-request reply that
 * NetResult.isSuccess accepts switches to the code panel and starts a one-second countdown on
 * mTimeHandler that blocks resending. The code check sends phone, code and a token from the
 * login_msg extra. Once that check passes, setLogin writes the account to preferences, sets a
 * JPush alias through mHandler, loads a web page with the token, posts update events and finishes.
 */
package com.talvonex.hry.ui.custom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.LoginEvent;
import com.talvonex.hry.event.UpdateMakeMoneyEvent;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.event.UpdateVideo;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.L;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.YzmInputView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone number and verification code step. A successful code request switches to the code panel; a
 * successful check stores the account from the check's reply and closes the screen.
 */
public class BindPhoneLoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * canGetCode gates both code-request paths. canLogin is set to true only when the code input
     * reports that input is finished.
     */
    private boolean canGetCode = false, canLogin = false;
    private EditText mEtPhone;
    private SuperButton mSbBtn, mSbYzmBtn;
    private String phoneNum;
    private YzmInputView mYzmView;
    private Handler mTimeHandler;
    /**
     * Seconds left in the resend countdown. The value is 60 when no countdown is running.
     */
    private int maxTime = 60;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone_login);
    }

    @Override
    public void initData() {
        // "login_msg" supplies the token sent with the code check; it is parsed only when present
        // and non-empty.
        if (getIntent() != null && getIntent().getStringExtra("login_msg") != null &&
                !TextUtils.isEmpty(getIntent().getStringExtra("login_msg"))) {
            // jsonObjectLogin stays null when the extra is missing or empty, and phoneLogin reads
            // its token.
            jsonObjectLogin = JSONObject.parseObject(getIntent().getStringExtra("login_msg"));
        }
        mQuery.id(R.id.tv_time_tip).clicked(this);
        mQuery.id(R.id.iv_back).clicked(this);
        mYzmView = (YzmInputView) this.findViewById(R.id.pv_pwd);
        mEtPhone = (EditText) this.findViewById(R.id.et_phone);

        mSbBtn = (SuperButton) this.findViewById(R.id.sb_btn);
        mSbBtn.setOnClickListener(this);
        // Both buttons start in the inactive shape colour until their input enables them.
        mSbBtn.setShapeSolidColor(ColorUtils.colorStr2Color("C8C8C8")).setUseShape();
        mTimeHandler = new Handler();

        mSbYzmBtn = (SuperButton) this.findViewById(R.id.sb_btn_login);
        mSbYzmBtn.setOnClickListener(this);
        mSbYzmBtn.setShapeSolidColor(ColorUtils.colorStr2Color("C8C8C8")).setUseShape();

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text must match isMobileNO. Only then is phoneNum stored and the
                // code button enabled.
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(editable.toString().trim()) &&
                        isMobileNO(editable.toString().trim())) {
                    phoneNum = editable.toString().trim();
                    mSbBtn.setShapeSolidColor(ColorUtils.colorStr2Color("FD3D37")).setUseShape();
                    canGetCode = true;
                } else {
                    mSbBtn.setShapeSolidColor(ColorUtils.colorStr2Color("C8C8C8")).setUseShape();
                    canGetCode = false;
                }
            }
        });

        mYzmView.setComparePassword(new YzmInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPassword, String newPassword) {
            }

            @Override
            public void onEqual(String password) {
                // onEqual turns the login button off again.
                canLogin = false;
                mSbYzmBtn.setShapeSolidColor(ColorUtils.colorStr2Color("C8C8C8")).setUseShape();
                Logger.wtf("onEqual: " + password);
            }

            @Override
            public void inputFinished(String inputPassword) {
                canLogin = true;
                mSbYzmBtn.setShapeSolidColor(ColorUtils.colorStr2Color("FD3D37")).setUseShape();
                Logger.wtf("验证码：" + inputPassword);
            }
        });
    }

    /**
     * One countdown tick per second. The first tick shows 59; after 60 ticks resending is allowed
     * again and maxTime is set back to 60 for the next code. canGetCode stays false while the count
     * runs, so both resend paths are blocked.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (maxTime > 0) {
                // Reset on every tick, so a phone-field edit that sets canGetCode through the text
                // watcher is overridden within a second.
                canGetCode = false;
                maxTime--;
                // The next tick is scheduled before the text update, so a failure in that update
                // does not stop the countdown.
                mTimeHandler.postDelayed(runnable, 1000);
                try {
                    mQuery.id(R.id.tv_time_tip).text(maxTime + "秒后重新发送").textColor1("FD3D37");
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            } else {
                canGetCode = true;
                // Restoring 60 lets the next phoneLoginView start a full countdown.
                maxTime = 60;
                try {
                    mQuery.id(R.id.tv_time_tip).text("获取验证码").textColor1("333333");
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks, so the countdown stops with the screen.
        mTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Parsed from the login_msg extra in initData.
     */
    private JSONObject jsonObjectLogin;

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * The JPush alias call runs here when the message queued by setAlias is handled, not inside
     * setAlias itself.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(mContext,
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only codes 0 and 6002 are logged, and any other result is ignored.
            switch (code) {
                case 0:
                    L.i("Set tag and alias success");
                    break;
                case 6002:
                    L.i("failed");
                    break;
            }
        }
    };

    private void setLogin(JSONObject jsonObject) {
        try {
            EventBus.getDefault().post(new UpdateVideo());
            EventBus.getDefault().post(new UpdateVideo());
            // Token, nickname, id and tid are copied to preferences under their own keys.
            SPUtils.setPrefString(mContext, "token", jsonObject.getString("token"));
            SPUtils.setPrefBoolean(mContext, "is_first_jump_login", true);
            SPUtils.setPrefString(mContext, "nickname", jsonObject.getString("nickname"));

            SPUtils.setPrefString(mContext, "user_id", jsonObject.getString("id"));
            SPUtils.setPrefString(mContext, "tid", jsonObject.getString("tid"));
            // The share link is Urls.shake_url followed by the nickname, then "&tid=" and the tid.
            SPUtils.setPrefString(mContext, "share_url", Urls.shake_url + jsonObject.getString("nickname") + "&tid=" + jsonObject.getString("tid"));
            SPUtils.setPrefBoolean(this, "first_login", false);
            setAlias();
            EventBus.getDefault().post(new UpdateMeEvent(false));
            EventBus.getDefault().post(new UpdateMeEvent(true));
            EventBus.getDefault().post(new UpdateMakeMoneyEvent());
            finish();
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
            // finish also runs in the catch, so the screen closes even when a field cannot be read
            // or stored.
            finish();
        }
    }


    /**
     * 设置别名
     */
    private void setAlias() {
        // The alias is the value returned by Token.getNewToken().
        String alias = Token.getNewToken();
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
        WebView webView = (WebView) findViewById(R.id.webView);
        // The layout's web view loads the DIS address with the token as a query parameter.
        webView.loadUrl(Urls.DIS + "?act=api&ctrl=is_app&token=" + Token.getNewToken());

        EventBus.getDefault().post(new LoginEvent());

    }

    @Override
    public void initView() {
        getCodeView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sb_btn:
                // Without a valid number, no request is sent and a tip is shown instead.
                if (canGetCode) {
                    getCode();
                } else {
                    T.showMessage(this, "请输入正确的手机号！");
                }
                break;
            case R.id.sb_btn_login:
                if (canLogin) {
                    phoneLogin();
                } else {
                    T.showMessage(this, "请输完整的验证码！");
                }
                break;
            case R.id.tv_time_tip:
                // The countdown text doubles as a resend control. While the count runs canGetCode
                // is false, so taps do nothing.
                if (canGetCode) {
                    getCode();
                }
                break;
        }
    }

    private void getCodeView() {
        mQuery.id(R.id.ll_get_code).visibility(View.VISIBLE);
        mQuery.id(R.id.ll_set_code).visibility(View.GONE);
    }

    private void phoneLoginView() {
        // The code panel shows the trimmed number after a +86 prefix.
        mQuery.id(R.id.tv_phone).text("+86 " + mEtPhone.getText().toString().trim());
        mQuery.id(R.id.ll_get_code).visibility(View.GONE);
        mQuery.id(R.id.ll_set_code).visibility(View.VISIBLE);
        mYzmView.requestFocus();
        // Posting the runnable starts the countdown immediately, not after a one-second delay.
        mTimeHandler.post(runnable);
    }

    private void phoneLogin() {
        Map<String, String> map = new HashMap<>();
        // The captch parameter is left out when the code input is blank.
        if (!TextUtils.isEmpty(mYzmView.getText().toString()) && !TextUtils.isEmpty(mYzmView.getText().toString().trim())) {
            map.put("captch", mYzmView.getText().toString().trim());
        }
        map.put("phone", mEtPhone.getText().toString().trim());
        // The token comes from the login_msg extra parsed in initData.
        map.put("token", jsonObjectLogin.getString("token"));
        mQuery.request().setFlag("login").setParams4(map).byPost(Urls.PHONE_LOGIN_VERIFICATION_CODE, this);
    }

    private void getCode() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            map.put("username", mEtPhone.getText().toString().trim());
        }
        // The type value is fixed for this request, and username is sent only when the field is
        // not blank.
        map.put("type", "1");
        mQuery.request().setFlag("code").setParams2(map).byPost(Urls.PHONE_LOGIN_GET_CODE, this);
    }

    /**
     * matches requires the whole string to fit. "13812345678" passes, "10812345678" fails on its
     * second digit, and a 10-digit number fails on length.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        String telRegex = "[1][123456789]\\d{9}";//第1位为1，第2位为1～9，后面是9位0～9的数字
        return mobiles.matches(telRegex);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        try {
            // The whole handler sits in one try, so an exception from the check or from setLogin's
            // reply parsing is logged rather than thrown.
            if (NetResult.isSuccess(this, isSuccess, result, error)) {
                if (flag.equals("login")) {
                    Logger.wtf(result);
                    // The stored token, nickname, id and tid come from this response's data, the
                    // account with the phone now bound.
                    setLogin(JSONObject.parseObject(result).getJSONObject("data"));
                }
                // Only a successful code request switches panels and starts the countdown. A
                // failed one leaves the phone panel in place.
                if (flag.equals("code")) {
                    Logger.wtf(result);
                    T.showMessage(this, "验证码已发送！");
                    phoneLoginView();
                }
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }
}
