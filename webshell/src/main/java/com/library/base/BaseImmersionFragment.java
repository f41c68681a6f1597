/*
 * Gives fragments a shared lifecycle skeleton. onCreateView inflates getLayoutId into rootView,
 * onActivityCreated runs initNecessaryData and then initResAndListener, and the first onResume
 * after each view creation runs initLazy once. The isLoaded flag links these steps and is reset in
 * onDestroyView, so a rebuilt view gets initLazy again. The error, toast, loading dialog and
 * immersion helpers mirror BaseActivity but use the Context captured in onCreate.
 */
package com.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.library.R;
import com.library.util.LoadingDialog;
import com.library.util.NetUtils;
import com.library.util.ToastUtil;

/**
 * fragment基础类
 *
 */
public abstract class BaseImmersionFragment extends ImmersionFragment{

    /**上下文对象*/
    protected Context mContext;

    /**根布局控件*/
    protected View rootView;

    /**是否已经被加载过*/
    private Boolean isLoaded = false;

    /**初始化状态常量*/
    protected static final int PULL_REFRESH = 1;
    protected static final int LOAD_MORE = 2;
    protected int state = PULL_REFRESH;

    /**分页数据*/
    public int navPageNum;
    public int navPageNo = 1; //请求页码,从1开始
    public int navPageSize = 20; //页面大小

    protected LoadingDialog mLoadDialog;

    /**获取上下文对象*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once and not cleared in onDetach, so helpers called later keep using this
        // reference.
        mContext=getContext();
    }

    /**加载布局控件*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(),container,false);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Adding a view that already has a parent throws, so any existing parent is detached
            // first.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so both hooks can look up children of rootView.
        initNecessaryData();
        initResAndListener();
    }

    /**获取布局*/
    protected abstract int getLayoutId();

    public void initNecessaryData(){}

    public void initResAndListener(){}

    @Override
    public void onStart() {
        super.onStart();
    }

    /**初始化懒加载*/
    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume runs initLazy and sets isLoaded; later resumes skip it until
        // onDestroyView clears the flag.
        if (!isLoaded) {
            initLazy();
            isLoaded = true;
        }
    }

    /**懒加载*/
    public void initLazy() {}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here ties lazy loading to the lifetime of the view rather than that of the
        // fragment.
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 错误异常信息
     */
    protected void checkException(Throwable e) {
        NetUtils.checkHttpException(mContext, e);
    }

    /**
     * api 错误异常抛出 code 错误码 message 错误提示信息
     */
    protected void checkApiException(String code, String message) {
        NetUtils.checkApiException(mContext, code, message);
    }

    protected void checkToast(String message) {
        ToastUtil.showToast(mContext,message);
    }

    protected LoadingDialog loadDialog() {
        if (mLoadDialog == null) {
            // Built from mContext on first use; later calls return the same dialog.
            mLoadDialog = new LoadingDialog(mContext);
        }
        return mLoadDialog;
    }

    /**
     * 设置沉浸式的界面风格
     */
    protected void setImmersion() {
        ImmersionBar.with(this).init();
    }

    protected void setImmersionDark(View v){
        // titleBar(v) makes ImmersionBar treat v as the title bar so it sits clear of the status
        // bar, which stays transparent with dark icons.
        ImmersionBar.with(this)
                .titleBar(v)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }
}
