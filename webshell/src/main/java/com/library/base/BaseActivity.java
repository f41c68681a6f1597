/*
 * Provides the common base for screens. onCreate optionally makes the status bar translucent,
 * inflates the layout from getLayoutId, then runs initNecessaryData and initResAndListener in that
 * order. Subclasses share several helpers: they send errors and messages through NetUtils and
 * ToastUtil with this activity as context, get a LoadingDialog built on first use, and apply
 * ImmersionBar status-bar presets. finish also removes the activity from the shared ActivityTack.
 */
package com.library.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.library.R;
import com.library.util.LoadingDialog;
import com.library.util.NetUtils;
import com.library.util.ToastUtil;

/**
 * activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**日志的TAG*/
    protected static String TAG = BaseActivity.class.getSimpleName();
    /**activity的栈管理*/
    protected ActivityTack tack = ActivityTack.getInstanse();
    /**上下文对象*/
    protected Activity mContext;
    /**网络判断*/
    protected boolean isConnect;
    /**
     * 初始化状态常量
     */
    protected static final int PULL_REFRESH = 1;
    protected static final int LOAD_MORE = 2;
    /**
     * Holds PULL_REFRESH or LOAD_MORE; it starts as PULL_REFRESH and is not changed anywhere in
     * this class.
     */
    protected int state = PULL_REFRESH;

    /**分页数据*/
    public int navPageNum;
    /**
     * The page counter starts at 0 here, while BaseImmersionFragment starts at 1, so paging code
     * shared between the two must allow for that offset.
     */
    public int navPageNo = 0;
    public int navPageSize = 20;

    protected LoadingDialog mLoadDialog;

    @Override
    public String toString() {
        // Gives the simple class name plus the hash code in hex, for example MainActivity @1a2b3c,
        // so log lines can tell instances apart.
        return this.getClass().getSimpleName() + " @" + Integer.toHexString(hashCode());
    }

    /**初始化工作*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //4.4及以上可设置半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag is applied before the layout is inflated, and only on API 19 or higher when
            // a subclass overrides isTranslucentStatusBar to return true.
            if (isTranslucentStatusBar()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        setContentView(getLayoutId());
        // mContext is this activity; it is set before the init hooks so they can use it.
        mContext = this;
        // Data setup runs before view and listener setup, so initResAndListener can use anything
        // initNecessaryData prepared.
        initNecessaryData();
        initResAndListener();
    }

    /**
     * The default false keeps the normal status bar; override it to return true for a translucent
     * one.
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }


    protected void initNecessaryData() {

    }

    /**加载布局*/
    protected abstract int getLayoutId();

    protected void initResAndListener() {}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**当用户从其他界面返回此界面时会调用onRestart()*/
    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**结束界面时回掉，并从栈管理中移除*/
    @Override
    public void finish() {
        super.finish();
        // The entry is removed right after super.finish(), before the activity is actually
        // destroyed.
        tack.removeActivity(this);
    }

    /**
     * 错误异常信息
     * @param e 错误信息
     */
    protected void checkException(Throwable e) {
        // mContext is null until onCreate runs, so these helpers pass null if they are called
        // earlier.
        NetUtils.checkHttpException(mContext, e);
    }

    /**
     * api 错误异常抛出 code 错误码 message 错误提示信息
     */
    protected void checkApiException(String code, String message) {
        NetUtils.checkApiException(mContext, code, message);
    }

    protected void checkToast(String message) {
        ToastUtil.showToast(mContext, message);
    }

    /**
     * 加载dialog
     * @return 该加载dialog
     */
    protected LoadingDialog loadDialog() {
        // The dialog is created once on first use and bound to this activity.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(mContext);
        }
        return mLoadDialog;
    }

    ///////////////////////////关于沉浸式状态栏////////////////////////////
    protected void setImmersion() {
        // Applies the ImmersionBar defaults; setStatusBarDarkFont, setStatusBarWhite and
        // setImmersionDark each build their own chain and finish it with init().
        ImmersionBar.with(this).init();
    }

    protected void setSystemBarColor(int resId) {
        ImmersionBar.with(this).statusBarColor(resId);
    }

    protected void setStatusBarDarkFont() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }

    protected void setStatusBarWhite(View actionBar) {
        // Pushes actionBar down by the status bar height and paints the status bar white with dark
        // icons; the black font color is also set through the library's vendor-specific option.
        ImmersionBar.with(this)
                .titleBarMarginTop(actionBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }

    protected void setImmersionDark(View actionBar) {
        // Same as setStatusBarWhite, but the status bar stays transparent so the content behind it
        // shows through.
        ImmersionBar.with(this)
                .titleBarMarginTop(actionBar)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }
}
