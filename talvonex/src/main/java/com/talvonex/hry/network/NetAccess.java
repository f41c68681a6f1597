/*
 * Collects a flag, form params and an optional dialog on one object. byPost then adds the sign-in
 * token, shows the dialog and queues a Volley POST on a single queue shared by the whole process.
 * The success and error paths both dismiss the dialog before passing the raw text or the error to
 * the listener. They also pass the flag that was set when the post was made, so one listener can
 * tell several requests apart.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvonex.hry.utils.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * One request, built by MQuery.request(): form params posted with Volley to a full url. The
 * signed-in user's token goes along as the param "token". The reply comes back on the main thread
 * through NetAccessListener with the flag given to setFlag.
 */
public class NetAccess {

    /**
     * Created lazily on the first post, from the application context, and then reused for every
     * request.
     */
    private static RequestQueue sQueue;

    private Context mContext;
    private String mFlag;
    private Map<String, String> mParams = new HashMap<>();
    /**
     * mScreen keeps the caller's context because a dialog needs an activity; mContext, the
     * application context, serves the queue and the token.
     */
    private Context mScreen;
    private Dialog mDialog;

    public NetAccess(Context context) {
        mScreen = context;
        mContext = context.getApplicationContext();
    }

    public NetAccess setFlag(String flag) {
        mFlag = flag;
        return this;
    }

    /**
     * Params merge: a later map overwrites keys already set. setParams3 and setParams4 do exactly
     * the same.
     */
    public NetAccess setParams2(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    public NetAccess setParams3(Map<String, String> params) {
        return setParams2(params);
    }

    public NetAccess setParams4(Map<String, String> params) {
        return setParams2(params);
    }

    /**
     * With true, a loading dialog shows over the calling screen until the reply comes.
     */
    public NetAccess showDialog(boolean show) {
        // When the context is not an Activity, nothing happens and the request runs with no
        // dialog.
        if (show && mScreen instanceof Activity) {
            mDialog = new ProgressDialog(mScreen);
        }
        return this;
    }

    public void byPost(String url, final NetAccessListener listener) {
        if (Token.isLogin()) {
            // Put in last, so whenever the user is signed in any "token" set by the caller is
            // replaced.
            mParams.put("token", Token.getToken(mContext));
        }
        // The anonymous request and listeners can reach only final locals, so the params map, flag
        // and dialog are copied to finals here.
        final Map<String, String> params = mParams;
        final String flag = mFlag;
        final Dialog dialog = mDialog;
        if (dialog != null) {
            dialog.show();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismiss(dialog);
                listener.onAccessComplete(true, response, null, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(dialog);
                listener.onAccessComplete(false, null, error, flag);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The application context keeps the shared, long-lived queue from holding on to a screen.
        getQueue(mContext).add(request);
    }

    private static void dismiss(Dialog dialog) {
        // Leaves a null dialog, or one already closed, alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context);
        }
        return sQueue;
    }

    public interface NetAccessListener {
        void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag);
    }
}
