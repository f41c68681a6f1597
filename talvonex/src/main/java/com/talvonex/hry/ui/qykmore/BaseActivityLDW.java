/*
 * Base activity that, during onCreate, sets up the window and push start-up, registers itself with
 * GUIConcrete, and creates the MQuery and HttpUtils that subclasses use. A subclass builds a
 * request by chaining httpUtils.url(...), then parame or cs for each field, then post with a
 * result class and a CallBack. The Gson-parsed body reaches onSuccess, and a parse or callback
 * exception reaches onError.
 */
package com.talvonex.hry.ui.qykmore;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.talvonex.hry.dao.GUIConcrete;
import com.talvonex.hry.dao.GUIObserver;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import java.util.HashMap;

/**
 * Base activity: portrait only, dark status bar icons on API 23+, registered with GUIConcrete
 * until destroyed, PushAgent started, plus a small POST helper.
 */
public class BaseActivityLDW extends AppCompatActivity implements GUIObserver {
    /**
     * context and activity both point to this activity.
     */
    protected Context context;
    protected AppCompatActivity activity;
    protected MQuery mQuery;
    protected HttpUtils httpUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mQuery and httpUtils exist only after super.onCreate and this window setup, so
        // subclasses use them after calling super.onCreate.
        initOldConfig();
        activity = this;
        context = this;
        mQuery = new MQuery(this);
        httpUtils = new HttpUtils();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addObserver in initOldConfig, so a destroyed activity is no longer notified.
        GUIConcrete.removeObserver(this);
        super.onDestroy();
    }

    /**
     * 初始化设置
     */
    private void initOldConfig() {

        Window window = getWindow();
        View decorView = window.getDecorView();

        // The flag is ORed into the current visibility so flags already set are kept.
        int vis = decorView.getSystemUiVisibility();
        // API 23 及以上使用深色状态栏图标
        if (Build.VERSION.SDK_INT >= 23) {
            vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        decorView.setSystemUiVisibility(vis);

        GUIConcrete.addObserver(this);

        PushAgent.getInstance(this).onAppStart();

    }

    /**
     * The GUIObserver callbacks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void OnDataUpdate(Object data) {

    }

    public void getData(){

    }


    @Override
    public void notifyData(Object data) {

    }

    /**
     * post 请求封装
     */
    public class HttpUtils {

        private String url;

        /**
         * Entries stay across posts on the same instance; putting a key again replaces its value.
         */
        private HashMap<String, String> hashMap = new HashMap<>();

        public HttpUtils url(String s) {
            url = s;
            return this;
        }

        public HttpUtils parame(String s, String s1) {
            hashMap.put(s, s1);
            return this;
        }

        /**
         * Same effect as parame.
         */
        public HttpUtils cs(String s, String s1) {
            hashMap.put(s, s1);
            return this;
        }


        /**
         * Returns at once, and the callback runs when the response arrives; url must be set first.
         * If NetResult.isSuccess rejects the response, neither callback is called. An exception
         * from Gson or from onSuccess itself goes to onError with its message, which may be null.
         */
        public <T> HttpUtils post(final Class<T> bean, final CallBack<T> callBack) {

            mQuery.request().setParams2(hashMap).byPost(url, new NetAccess.NetAccessListener() {
                @Override
                public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
                    try {
                        if (NetResult.isSuccess(activity, isSuccess, result, error)) {
                            T resultBean = new Gson().fromJson(result, bean);
                            callBack.onSuccess(resultBean);

                            System.out.println("BBBB_____" + new Gson().toJson(resultBean));
                        }
                    } catch (Exception e) {
                        System.out.println("?BBB" + e.getMessage());
                        callBack.onError(e.getMessage());
                    }

                }
            });
            return this;
        }


    }

    /**
     * 回调
     *
     * @param <T>
     */
    public static abstract class CallBack<T> {
        /**
         * Both methods are empty defaults, so a caller overrides only the one it needs.
         */
        public void onSuccess(T bean) {
        }

        public void onError(String error) {
        }
    }
}
