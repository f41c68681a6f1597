/*
 * Runs a one-tap phone-number login through the SecVerify SDK. initData first needs
 * READ_PHONE_STATE. When the permission is held, it checks SDK support and starts a
 * pre-verification. When it is not, it requests the permission under code 200, and
 * onRequestPermissionsResult runs initData again on a grant. Tapping the login image calls verify,
 * which registers page event callbacks that log timings and then starts the SDK verification. A
 * completed verification posts the returned tokens through getPhone under flag "phone" and
 * pre-verifies again, while onAccessComplete closes the progress dialog. starttime, defaultUi and
 * devMode are shared between verify and its callbacks.
 */
package com.talvonex.hry.ui.custom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号登录
 */

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Start time of the current verify call, used only to log how long the authorization page took
     * to open.
     */
    private long          starttime;
    /**
     * When this is 1, the other-login, complete and failure outcomes close the authorization page
     * with finishOAuthPage; a user cancel does not.
     */
    private int           defaultUi = 0;
    /**
     * When false, failure toasts show a generic message except for four listed error codes. When
     * true, they show the code, message and cause.
     */
    private boolean       devMode   = false;
    /**
     * Result of the SDK support check, made in initData once the permission is held.
     */
    private boolean isVerifySupport;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_login);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        List<String> needRequest = new ArrayList<>();
        String[] ps = new String[] {Manifest.permission.READ_PHONE_STATE};
        needRequest.add(Manifest.permission.READ_PHONE_STATE);
        // If READ_PHONE_STATE is not granted, it is requested with code 200, and the support check
        // and pre-verification wait for the grant (onRequestPermissionsResult runs this again).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(ps, 200);
        } else {
            //是否支持网络取号
            isVerifySupport = SecVerify.isVerifySupport();
            // If the SDK reports no support, only a toast appears and no pre-verification runs;
            // the login image still calls verify when tapped.
            if (isVerifySupport) {
                //网络请求前置
                preVerify();
            } else {
                Toast.makeText(this, "当前环境不支持", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_phone_login).clicked(this);
    }

    /**
     * Sends the operator token, the operator and the SDK token from a completed verification under
     * flag "phone". The reply is logged, and a failure told.
     */
    private void getPhone(String opToken, String operator, String mobToken) {
        Map<String, String> params2 = new HashMap<>();
        params2.put("mobtoken", mobToken);
        params2.put("opToken", opToken);
        params2.put("operator", operator);

        mQuery.request().setFlag("phone").setParams2(params2).byPost(Urls.FLASH_LOGIN, this);
    }

    /**
     * 网络取号前置
     */
    private void preVerify() {
        // These SDK settings are applied each time preVerify runs, including after every completed
        // verification.
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
        SecVerify.setUseCache(true);
        // All four outcomes are only logged. Nothing on screen changes, and verify does not wait
        // for this callback.
        SecVerify.preVerify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                Logger.wtf("onComplete");
            }

            @Override
            public void onFailure(VerifyException e) {
                Logger.wtf("onFailure");
            }

            @Override
            public void onOtherLogin() {
                Logger.wtf("onOtherLogin");
            }

            @Override
            public void onUserCanceled() {
                Logger.wtf("onUserCanceled");
            }
        });
    }

    private void verify() {
        starttime = System.currentTimeMillis();
        CommonProgressDialog.showProgressDialog(this);  //第一次调用verify接口前showProgressDialog
        // Every page event handler below only logs a timestamp or the checkbox state. They are
        // registered before SecVerify.verify is started further down.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback cb) {

                cb.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " pageOpened");
                        // The elapsed time is measured from the second starttime assignment, just
                        // before SecVerify.verify. A page opened 850 ms after that logs "850ms is
                        // the time pageOpen take".
                        Logger.wtf(System.currentTimeMillis() - starttime + "ms is the time pageOpen take ");

                    }
                });

                cb.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " loginBtnClicked");

                    }
                });
                cb.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " agreementPageClosed");

                    }

                });
                cb.agreementPageOpenedCallback(new AgreementClickedCallback() {

                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " agreementPageOpened");

                    }

                });
                cb.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {

                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }

                });
                cb.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {

                    @Override
                    public void handle() {
                        Logger.wtf(System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }

                });
                cb.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {

                    @Override
                    public void handle(boolean b) {
                        String msg = System.currentTimeMillis() + " current status is " + b;
                        Logger.wtf(msg);

                    }

                });
                cb.pageCloseCallback(new OAuthPageEventCallback.PageClosedCallback() {
                    @Override
                    public void handle() {

                    }
                });
            }

        });

        // Resets the start time so that the callback registration above is not counted in the
        // page-open time.
        starttime = System.currentTimeMillis();
        SecVerify.verify(new VerifyCallback() {

            @Override
            public void onOtherLogin() {
                if (defaultUi == 1) {
                    SecVerify.finishOAuthPage();
                }
                Logger.wtf("onOtherLogin");
                // The dialog shown at the start of verify is closed on every outcome, so it never
                // stays up after the SDK returns.
                CommonProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onUserCanceled() {
                CommonProgressDialog.dismissProgressDialog();
                Logger.wtf("onUserCanceled");
            }

            @Override
            public void onComplete(VerifyResult data) {
                if (defaultUi == 1) {
                    SecVerify.finishOAuthPage();
                }
                CommonProgressDialog.dismissProgressDialog();
                if (data != null) {
                    // A new dialog covers the token upload; onAccessComplete closes it whatever
                    // the server replies.
                    CommonProgressDialog.showProgressDialog(PhoneLoginActivity.this);
                    getPhone(data.getOpToken(), data.getOperator(), data.getToken());
                    // Pre-verification runs again as soon as the upload is sent, ready for another
                    // tap.
                    preVerify();
                }
            }

            @Override
            public void onFailure(VerifyException e) {

                if (defaultUi == 1) {
                    SecVerify.finishOAuthPage();
                }

                CommonProgressDialog.dismissProgressDialog();
                int code = e.getCode();
                String msg = e.getMessage();
                Throwable cause = e.getCause();
                String toastInfo;

                // The detail line is added only when a cause exists and its message is non-empty;
                // otherwise the text is just the code and message.
                if (cause != null) {
                    String causeMsg = cause.getMessage();
                    toastInfo = "错误码: " + code + "\n" + "错误信息: " + msg;
                    if (!TextUtils.isEmpty(causeMsg)) {
                        toastInfo += "\n详细信息: " + causeMsg;
                    }
                } else {
                    toastInfo = "错误码: " + code + "\n" + "错误信息: " + msg;
                }
                // With devMode false, a failure carrying the no-SIM code shows the SDK's own
                // message, while a failure with any code outside the four listed shows the
                // unstable-network text.
                if (!devMode) {
                    toastInfo = "当前网络不稳定";
                    if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode() || code == VerifyErr.C_NO_SIM.getCode()
                            || code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode() || code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {
                        toastInfo = msg;
                    }
                }
                Toast.makeText(PhoneLoginActivity.this, toastInfo, Toast.LENGTH_SHORT).show();

            }

        });
    }

    /**
     * On API 23 and above, reads every permission the package declares and requests all that are
     * not yet granted, in one prompt under code 200. Any error, including a missing permission
     * list, is caught and printed.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                List<String> plist = new ArrayList<String>();
                for (String p : pi.requestedPermissions) {
                    if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                        Logger.wtf("权限：" + p);
                        plist.add(p);
                    }
                }
                if (plist.size() > 0) {
                    String[] ps = plist.toArray(new String[plist.size()]);
                    if (ps != null) {
                        requestPermissions(ps, 200);
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An activity result with request code 200 starts verification directly, without a tap.
        if (requestCode == 200) {
            verify();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the phone-state permission asked for in initData is granted, initData runs its
        // support check and pre-verification.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result is checked, since initData requests a single permission.
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_phone_login){
            verify();
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // The raw reply is logged before anything else, including on failure.
        Logger.wtf(result);
        // Closes the dialog shown while the tokens were sent; a failure or refusal is told.
        CommonProgressDialog.dismissProgressDialog();
        NetResult.isSuccess(this, isSuccess, result, error);
    }
}
