/*
 * Push-notification click target. When onMessage receives the message, it posts a request to the
 * push-notice endpoint and then opens MainActivity. The message's "body" extra is passed on as
 * "jump" when present. The notice reply is only logged, and the screen finishes whenever it stops.
 */
package com.talvonex.hry.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;

public class MipushTestActivity extends UmengNotifyClickActivity implements NetAccess.NetAccessListener {

    private static String TAG = MipushTestActivity.class.getName();
    private Dialog mProgressDialog;
    private MQuery mQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_wechat_list);

    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        notice();
        // A missing "body" extra yields null, which selects the plain launch of MainActivity
        // without a "jump" extra.
        if (intent.getStringExtra("body")!=null){// 推送携带的跳转参数
            String url = intent.getStringExtra("body");
            Logger.wtf(url);
            Intent  intent1 = new Intent(MipushTestActivity.this,MainActivity.class);
            // The body string is passed unchanged, so MainActivity alone decides what the jump
            // value means.
            intent1.putExtra("jump",url);
            startActivity(intent1);
        }else {
            startActivity(new Intent(MipushTestActivity.this,MainActivity.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop closes this screen as soon as MainActivity covers it, so it does not
        // stay in the back stack.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void notice() {
        Logger.wtf("456");
        // A new MQuery bound to this activity is created on each call, so notice does not depend
        // on anything set up in onCreate.
        mQuery = new MQuery(this);
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setFlag("notice")
                .setParams2(params)
                .byPost(Urls.PUSH_NOTICE, this);
    }
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                // The flag check sits inside the try, so any exception while handling the reply is
                // logged rather than thrown.
                if (flag.equals("notice")) {
                    Logger.wtf(result);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }

        }
    }
}
