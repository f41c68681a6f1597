/*
 * Base fragment that, once its activity is created, stores the activity and context, creates an
 * MQuery and HttpUtils, and then calls initData for subclasses to load their content. HttpUtils
 * works as in the activity base: url, then parame or cs, then post with a result class and a
 * CallBack. Exceptions also go to Logger.
 */
package com.talvonex.hry.ui.qykmore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.VolleyError;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class BaseFragmentLDW extends Fragment {

    protected MQuery mQuery;
    protected Activity activity;
    protected Context context;
    protected HttpUtils httpUtils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only defers to Fragment; subclasses supply their view by overriding this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getContext();
        mQuery = new MQuery(getActivity());
        httpUtils = new HttpUtils();
        // Called last so overrides see mQuery and httpUtils already set.
        initData();
    }

    public void getData() {
    }

    protected void initData() {

    }

    /**
     * post 请求封装
     */
    public class HttpUtils {

        private String url;

        /**
         * Kept across posts on the same instance; a key set again replaces its value.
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

        public HttpUtils cs(String s, String s1) {
            hashMap.put(s, s1);
            return this;
        }

        /**
         * Returns at once, and url must be set before the call. A rejected response calls neither
         * callback; an exception from Gson or onSuccess is logged and passed to onError as its
         * message, which may be null.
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
                        Logger.wtf(TryCatchExceptionString.getException(e));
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
         * Empty defaults, so a caller overrides only the one it needs.
         */
        public void onSuccess(T bean) {
        }

        public void onError(String error) {
        }
    }
}
