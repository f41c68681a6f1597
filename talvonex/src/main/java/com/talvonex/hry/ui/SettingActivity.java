/*
 * A settings screen that works only from locally stored preferences and makes no network call.
 * initView routes three views to the one onClick, which switches on the view id: close, open
 * PersonalMsgActivity, or sign out. Sign-out blanks the stored user keys, clears the VIP flag,
 * posts refresh events on EventBus, and then closes the screen.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.event.UpdateMakeMoneyEvent;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's settings: the stored nickname, the profile, and sign-out, which
 * clears the token and the stored user and lets the tabs reload.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_back).clicked(this);
        mQuery.id(R.id.ll_personal).clicked(this);
        mQuery.id(R.id.tv_logout).clicked(this);
    }

    @Override
    public void initData() {
        // The nickname is read from preferences with an empty default, so it shows blank before
        // login and after sign-out.
        mQuery.text(R.id.tv_nickname, SPUtils.getPrefString(this, "nickname", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_personal:
                startActivity(new Intent(this, PersonalMsgActivity.class));
                break;
            case R.id.tv_logout:
                // Each key is overwritten with an empty string rather than removed. Anything
                // reading these keys with a "" default sees the same result as a missing value.
                for (String key : new String[]{"token", "nickname", "user_id", "tid", "user_phone", "user_img"}) {
                    SPUtils.setPrefString(this, key, "");
                }
                SPUtils.setPrefBoolean(this, "is_vip", false);
                // Three events are posted in this order, all before finish():
                // UpdateMeEvent(false), then UpdateMeEvent(true), then UpdateMakeMoneyEvent.
                EventBus.getDefault().post(new UpdateMeEvent(false));
                EventBus.getDefault().post(new UpdateMeEvent(true));
                EventBus.getDefault().post(new UpdateMakeMoneyEvent());
                finish();
                break;
        }
    }
}
