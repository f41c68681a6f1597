/*
 * Drives one-tap phone-number login through the UMVerify SDK. Construction wires a token listener,
 * fetches the helper with it and builds a full-portrait auth page config. After that, oneKeyLogin
 * configures the page and requests a token while a spinner is shown. The listener hides the
 * spinner; on code 600000 it hands the token to the registered OnLoginUmListener and leaves the
 * page. On failure it leaves the page and reports failure unless the code is 700000. The context
 * must be an Activity, because the page config is built from it.
 */
package com.ixreno.www.umeng

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.util.Log

import com.base.libumeng.config.AuthPageConfig
import com.base.libumeng.config.Constant
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet

class LoginUmManager(context: Context) {

    private val TAG: String = LoginUmManager::class.java.getSimpleName()
    private var mContext: Context = context
    private var mUIType //控制授权页的样式
            : Constant.UI_TYPE? = null
    private var mUIConfig //适配授权页的样式
            : AuthPageConfig? = null
    private var mOnLoginUmListener //登录接口回调
            : OnLoginUmListener? = null
    private var mProgressDialog //加载提示框
            : ProgressDialog? = null
    private var mPhoneNumberAuthHelper: UMVerifyHelper? = null
    private var mTokenResultListener: UMTokenResultListener? = null


    /**
     * Runs from the init block. The helper from sdkInit must exist before BaseUIConfig.init
     * receives it, and the Activity cast throws ClassCastException for any other context.
     */
    private fun init() {
        sdkInit()
        //获取界面类型
        mUIType = Constant.UI_TYPE.FULL_PORT
        //配置授权页
        mUIConfig = BaseUIConfig.init(mUIType, mContext as Activity, mPhoneNumberAuthHelper)
    }

    fun sdkInit() {

        //获取token初始化监听器
        //该监听器负责处理获取token成功/失败的处理，与调用获取token接口一一对应
        mTokenResultListener =
            object : UMTokenResultListener {
                override fun onTokenSuccess(s: String) {
                    hideLoadingDialog()
                    try {
                        val tokenRet = UMTokenRet.fromJson(s)
                        // Code 600001 is only logged. Only 600000 carries a token onward, and any
                        // other code passes through with nothing done.
                        if ("600001" == tokenRet.code) {
                            Log.i("TAG", "唤起授权页成功：$s")

                        }
                        if ("600000" == tokenRet.code) {
                            Log.i("TAG", "获取token成功：$s")
                            //处理成功情况
                            getResultWithToken(tokenRet.token)
                            // Page resources are released only after a token arrives, so the
                            // config survives the 600001 callback.
                            mUIConfig!!.release()

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onTokenFailed(s: String) {
                    Log.e(TAG, "获取token失败：$s")
                    hideLoadingDialog()
                    // The page is left before parsing, so it closes even when the JSON cannot be
                    // read.
                    mPhoneNumberAuthHelper!!.quitLoginPage()
                    try {
                        val tokenRet = UMTokenRet.fromJson(s)
                        //返回码不是700000时通知登录失败
                        if ("700000" != tokenRet?.code) {
                            //登录失败通知
                            if(mOnLoginUmListener != null) {
                                mOnLoginUmListener!!.onLoginFailListener()
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This sits outside the try, so the config is released whether or not parsing
                    // succeeded.
                    mUIConfig!!.release()
                }
            }


        //创建授权页实例
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(mContext, mTokenResultListener)

        //设置sdk密钥
        mPhoneNumberAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
    }
    /**
     * 一键登录按钮，点击后触发sdk请求以及sdk内部初始化动作
     */
    fun oneKeyLogin() {
        //创建授权页实例
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(mContext, mTokenResultListener)
        //配置授权页
        mUIConfig!!.configAuthPage()
        //设置超时时间
        getLoginToken(5000)
    }


    /**
     * sdk获取登录token
     * @param timeout 超时时间
     */
    private fun getLoginToken(timeout: Int) {

        // The request starts before the spinner shows, and both token callbacks dismiss it.
        mPhoneNumberAuthHelper!!.getLoginToken(mContext, timeout)

        showLoadingDialog("正在唤起授权页")
    }

    /**
     * 根据获取到的token进行网络请求/或者跳转操作
     * @param token 获取到的token
     */
    private fun getResultWithToken(token: String) {
        // The listener gets the token before the page is quit; with no listener set, the token is
        // dropped.
        if(mOnLoginUmListener != null) {
            mOnLoginUmListener!!.onLoginSuccessListener(token)
        }
        //销毁实例
        mPhoneNumberAuthHelper!!.quitLoginPage()
    }

    /**
     * 登录事件监听接口
     * 根据自己项目需求完成相应操作
     */
    interface OnLoginUmListener {
        /**
         * 登录失败
         */
        fun onLoginFailListener()

        /**
         * 登录成功
         */
        fun onLoginSuccessListener(text: String?)
    }



    //加载进度框
    private fun showLoadingDialog(hint: String) {
        // The dialog is built once and reused; later calls only change its message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(mContext)
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
        mProgressDialog!!.setMessage(hint)
        mProgressDialog!!.setCancelable(true)
        mProgressDialog!!.show()
    }

    private fun hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    fun onResume() {
        mUIConfig?.onResume()
    }

    fun setOnLoginUmListener(onLoginUmListener: OnLoginUmListener?) {
        mOnLoginUmListener = onLoginUmListener
    }

    /**
     * This block is declared after all properties, so their initializers have already run when
     * init() assigns them. If it were placed earlier, the initializers would run afterwards and
     * reset the helper, listener and config to null.
     */
    init {
        init()
    }

}
