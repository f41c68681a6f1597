/*
 * Runs the sign-in screen, which offers WeChat login, one-tap phone login through LoginUmManager,
 * and a privacy page. Presenter results come back through the show* callbacks, which save the
 * returned token and pass its status to showLoginStep. For a new user, the other login method is
 * started, and its request carries what the first returned (openid with the one-tap token, phone
 * with the WeChat code). An existing user has their profile fetched. The screen finishes with
 * RESULT_OK when login completes or the close button is pressed.
 */
package com.ixreno.www.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import com.ixreno.www.R
import com.ixreno.www.bean.EnumType
import com.ixreno.www.contract.LoginUmContract
import com.ixreno.www.presenter.LoginUmPresenter
import com.ixreno.www.ui.WebViewActivity
import com.ixreno.www.umeng.LoginUmManager
import com.ixreno.www.wxapi.WXEntryActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.library.base.BaseActivity
import com.library.entity.TokenInfo
import com.library.entity.UserInfo
import com.library.http.HttpUrls
import com.library.util.UserInfoManager
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginUmContract.View, View.OnClickListener, LoginUmManager.OnLoginUmListener {

    private var mPresenter: LoginUmContract.Presenter? = null
    var mLoginUmManager: LoginUmManager? = null
    // Phone from one-tap login or the phone event; it is sent along with a later WeChat code in
    // loginWX.
    var phone: String? = null
    // WeChat openid from showLoginWX; it is sent with the one-tap token and handed to the phone
    // input screen.
    var openid: String? = null
    // View id of the last clicked control, including the privacy link; showLoginStep uses it to
    // choose the second login method for new users.
    var mCurrentLoginMode: Int? = null

    override fun initNecessaryData() {
        super.initNecessaryData()
        setImmersionDark(mRootView)
        tack.addActivity(this)

        toolbarBack.visibility = View.GONE
        toolbarRightBtn.setImageResource(R.mipmap.icon_close)
        toolbarRightBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Closing reports RESULT_OK, the same result as a finished login.
                setResult(RESULT_OK)
                finish()
            }
        })

        this.mPresenter = LoginUmPresenter()
    }

    override fun initResAndListener() {
        super.initResAndListener()
        llLoginWx.setOnClickListener(this)
        tvLoginPhone.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)

        mLoginUmManager = LoginUmManager(mContext).apply {
            setOnLoginUmListener(this@LoginActivity)
        }

        liveEventWxLogin()
    }

    override fun onResume() {
        super.onResume()
        // Attaching on every resume pairs with the detach in onStop, so returning from the WeChat
        // or invite screens reattaches the view.
        mPresenter?.attachView(this)
        mLoginUmManager?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.detachView()
    }

    override fun onClick(view: View) {
        // Recorded before dispatch so that showLoginStep knows which method started the flow.
        mCurrentLoginMode = view.id
        when (view.id) {
            R.id.llLoginWx -> WXEntryActivity.loginWeiXin(mContext)
            R.id.tvPrivacy -> WebViewActivity.APIs.launch(mContext, HttpUrls.COMMON_USER)
            R.id.tvLoginPhone -> mLoginUmManager?.oneKeyLogin()
        }
    }

    override fun onLoginSuccessListener(token: String?) {
        // The one-tap token is exchanged together with any openid a WeChat login already produced;
        // the openid is null if WeChat has not run.
        this@LoginActivity.mPresenter?.loginUM(token, openid)
    }

    override fun onLoginFailListener() {
        checkToast("一键登录失败切换到其他登录方式")
        // Falls back to manual phone entry and hands over the current openid, which is null if
        // WeChat has not run.
        LoginPhoneInputActivity.APIs.launch(mContext,openid)
    }

    override fun showLoginUM(result: TokenInfo?) {
        UserInfoManager.get()?.saveTokenInfo(result)
        this@LoginActivity.phone = result?.phone
        this@LoginActivity.showLoginStep(result?.status)
    }

    override fun showLoginWX(result: TokenInfo?) {
        UserInfoManager.get()?.saveTokenInfo(result)
        this@LoginActivity.openid = result?.openid
        this@LoginActivity.showLoginStep(result?.status)
    }

    override fun showUserInfo(result: UserInfo?) {
        UserInfoManager.get()?.saveUserInfo(result)
        loadDialog().dismiss()

        // Without a recommend_id, a first install finishes at once while any other goes to the
        // invite-code screen, leaving this one open. With a recommend_id, login ends here.
        if (TextUtils.isEmpty(result?.recommend_id)) {
            //第一次安装，放弃使用邀请码免输。
            if (UserInfoManager.get()?.readFirstInstall() == true) {
                setResult(RESULT_OK)
                finish()
            } else {
                LoginCodeInviteActivity.APIs.launch(mContext)
            }
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun loadDataFailure(throwable: Throwable?) {
        loadDialog().dismiss()
        checkException(throwable)
        // Failures dismiss the dialog and clear the stored user data that earlier steps saved.
        UserInfoManager.get()?.clearData()
    }

    override fun loadDataApiError(apiStatus: String?, desc: String?) {
        loadDialog().dismiss()
        checkApiException(apiStatus, desc)
        UserInfoManager.get()?.clearData()
    }

    private fun liveEventWxLogin() {
        // A string on this event is a WeChat authorization code; it is exchanged together with any
        // phone already obtained, and the observer is bound to this activity's lifecycle.
        LiveEventBus.get().with("com.sy.orangehappiness.event.token", String::class.java)
                .observe(this, object : Observer<String> {
                    override fun onChanged(code: String?) {
                        mPresenter?.loginWX(code, phone)
                    }
                })
        // A TokenInfo on this event supplies a phone, and its info field, not status, is used as
        // the login step.
        LiveEventBus.get().with("com.sy.orangehappiness.event.phone", TokenInfo::class.java)
                .observe(this, object : Observer<TokenInfo?> {
                    override fun onChanged(t: TokenInfo?) {
                        phone = t?.phone
                        showLoginStep(t?.info)
                    }
                })
    }

    private fun showLoginStep(status: String?) {
        when {
            // Example with WeChat first: llLoginWx is hidden, the phone button is shown and
            // one-tap login starts; its token then goes to loginUM with the saved openid.
            TextUtils.equals(status, EnumType.USER_NEW.key) -> {
                if (mCurrentLoginMode == R.id.llLoginWx) {
                    llLoginWx.visibility = View.INVISIBLE
                    tvLoginPhone.visibility = View.VISIBLE
                    mLoginUmManager?.oneKeyLogin()
                } else if (mCurrentLoginMode == R.id.tvLoginPhone) {
                    tvLoginPhone.visibility = View.INVISIBLE
                    llLoginWx.visibility = View.VISIBLE
                    WXEntryActivity.loginWeiXin(mContext)
                }
            }
            // The loading dialog stays up until showUserInfo or a failure callback dismisses it. A
            // status other than new or old changes nothing.
            TextUtils.equals(status, EnumType.USER_OLD.key) -> {
                loadDialog().show()
                mPresenter?.getUserInfo()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    companion object {

        fun launch(context: Context?) {
            val intent = Intent(context, LoginActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * Request code 1; the caller receives RESULT_OK on close or on completed login.
         */
        fun launchForResult(context: Activity?) {
            val intent = Intent(context, LoginActivity::class.java)
            context?.startActivityForResult(intent, 1)
        }
    }
}
