/*
 * Binds or changes the user's phone number in three server round trips. Tapping get-code validates
 * the number, starts a countdown on the button and requests a code. Commit sends the typed code
 * for checking, and a successful check triggers the update request. Every reply arrives in
 * onAccessComplete, which picks its branch by the request's flag. After the update succeeds, the
 * number is saved to SharedPreferences under user_phone, result 10012 is set, the pay-password
 * screen may be opened, and the activity finishes.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.connections.SetPayPwdActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TimeCountButton;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomBindPhoneActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener{

    private MQuery mq;
    private EditText phone;
    private TimeCountButton time;
    /**
     * Set only when a code is requested with a valid number and later passed to the pay-password
     * screen; the check and update requests read the text field again instead.
     */
    private String mPhoneNum;
    private Button getCode;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_bind_phone);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mq=new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
        mq.id(R.id.btn_commit).clicked(this);
        phone = findViewById(R.id.edit_phone);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCode = findViewById(R.id.get_code);
        getCode.setOnClickListener(this);
        time = new TimeCountButton(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // The countdown starts just before the request and only when isMobileNO accepts the
            // text; otherwise a toast is shown and nothing is sent.
            case R.id.get_code://获取验证码
                mPhoneNum = phone.getText().toString();
                if (isMobileNO(mPhoneNum)) {
                    time.setbutton(getCode);
                    time.start();
                    getCode("1", mPhoneNum);
                } else {
                    Toast.makeText(mContext,"请输入正确的手机！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_commit://提交
                getCheck(mq.id(R.id.et_code).getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String type, String username){
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("type", type);
        maps.put("username", username);
        maps.put("source", "phone_update");
        // The flag tags the reply so onAccessComplete can route it; type "1" and source
        // "phone_update" are fixed values.
        mq.request()
                .setParams4(maps)
                .setFlag("getcode")
                .byPost(Urls.get_code, this);
    }

    /**
     * 检查验证码
     */
    private void getCheck(String captch){
        // Reads the field again, so a number edited after the code was sent is the one checked and
        // later saved.
        String username=phone.getText().toString();
        HashMap<String, String> maps= new HashMap<String, String>();
        maps.put("captch", captch);
        maps.put("username", username);
        mq.request().setParams4(maps)
                .setFlag("check")
                .byPost(Urls.check_code, this);
    }
    /**
     * 提交手机号
     */
    private void sendPhone(){
        String username=phone.getText().toString();
        HashMap<String, String> maps= new HashMap<String, String>();
        maps.put("phone", username);
        mq.request().setParams2(maps)
                .setFlag("phone")
                .byPost(Urls.updateuser, this);
    }

    /**
     * 验证手机号是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Whole-string match of a 1, a second digit from 1 to 9, then nine more digits, 11 in
        // total. For example, 12345678901 passes, 10345678901 fails on its second digit, and a
        // 10-digit string fails on length.
        Pattern p = Pattern.compile("[1][123456789]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError volleyError, String flag) {
        try {
            // Parsed up front for every flag, though only the getcode branch reads obj; text that
            // is not JSON makes fastjson throw, and the catch then ends handling with no toast or
            // follow-up.
            JSONObject obj = JSONObject.parseObject(result);
            if (flag.equals("getcode")) {
                if(NetResult.isSuccess(this,isSuccess,result,volleyError)){
                    Toast.makeText(mContext,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }
            if (flag.equals("check")) {
                if(NetResult.isSuccess(this,isSuccess,result,volleyError)){
                    // sendPhone is called only here, so the phone is updated only after the server
                    // accepts the code.
                    sendPhone();
                }
            }
            if (flag.equals("phone")) {
                if(NetResult.isSuccess(this,isSuccess,result,volleyError)){
                    //设置SharedPreferences
                    SPUtils.setPrefString(this, "user_phone",
                            phone.getText().toString());
                    setResult(10012);
                    // The null check comes first so a missing set_code extra skips the jump
                    // instead of throwing; only "1" opens the pay-password screen, carrying
                    // mPhoneNum.
                    if (getIntent().getStringExtra("set_code")!=null&&getIntent().getStringExtra("set_code").equals("1")) {
                        Intent intent = new Intent(this, SetPayPwdActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("phone", mPhoneNum);
                        intent.putExtra("order", "1");
                        startActivity(intent);
                    }
                    finish();
                }
            }
        } catch (Exception e) {
        }
    }

}
