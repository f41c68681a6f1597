/*
 * Runs the SMS-code login step for the phone number passed in by launch. On setup it asks the
 * presenter for an SMS key and starts a 60-second resend countdown, and showSMSKey then sends the
 * code request with that key. When the split code field reports input finished, login sends phone,
 * code and openid through loginSMS. showLoginSMS stores the returned token, closes the screen and
 * posts the token on an event bus, showUserInfo stores the user and opens the invite-code screen,
 * and both failure callbacks clear stored user data.
 */
package com.ixreno.www.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.al.open.OnInputListener
import com.ixreno.www.R
import com.ixreno.www.bean.EnumType
import com.ixreno.www.bean.SMSBean
import com.ixreno.www.contract.LoginContract
import com.ixreno.www.param.LoginParam
import com.ixreno.www.param.SMSParam
import com.ixreno.www.presenter.LoginPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.library.base.BaseActivity
import com.library.entity.TokenInfo
import com.library.entity.UserInfo
import com.library.util.TimeCountRefresh
import com.library.util.ToastUtil
import com.library.util.UserInfoManager
import kotlinx.android.synthetic.main.activity_login_code.*

class LoginCodeActivity : BaseActivity(), View.OnClickListener, LoginContract.View {

    var mPhone: String? = null
    var mOpenid: String? = null
    private var mPresenter: LoginContract.Presenter? = null
    var mTimer: TimeCountRefresh? = null

    companion object {
        /**
         * The extra names "key" and "ARG_PARAM2" must match the reads in initNecessaryData; openid
         * may be null and is passed unchanged into LoginParam.
         */
        fun launch(context: Context?, phone: String, openid: String?) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            intent.putExtra("key", phone)
            intent.putExtra("ARG_PARAM2", openid)
            context?.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here is paired with detachView in onStop.
        mPresenter?.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        tack.addActivity(this)
        setImmersionDark(mRootView)
        toolbarBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        }
        )

        mPhone = intent.getStringExtra("key")
        mOpenid = intent.getStringExtra("ARG_PARAM2")
        // Login stays disabled until the code field reports input finished; nothing here disables
        // it again if the code is edited afterwards.
        tvLogin.setEnabled(false)
        tvPhone.setText("+86 " + mPhone)
        mPresenter = LoginPresenter()
        // The key request and the first countdown start immediately, so the first code is
        // requested without tapping resend.
        mPresenter?.getSMSKey()
        countDown(60000)
    }

    override fun initResAndListener() {
        super.initResAndListener()
        tvCodeGet.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvLogin.setEnabled(false)
        splitEditCode.setOnInputListener(object: OnInputListener {
            override fun onInputFinished(content: String?) {
                tvLogin.setEnabled(true)
            }

            override fun onInputChanged(text: String?) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_code
    }

    override fun onClick(p0: View) {
        when (p0.getId()) {
            R.id.tvCodeGet -> {
                mPresenter?.getSMSKey()
                countDown(60000)
            }
            R.id.tvLogin -> {
                // Guards against an empty field even though the button is normally enabled only
                // after input finishes.
                if (TextUtils.isEmpty(splitEditCode.text.toString())) {
                    ToastUtil.showToast("请先获取证码")
                    return
                }
                val param = LoginParam(mPhone, splitEditCode.text.toString(), mOpenid)
                mPresenter?.loginSMS(param)
            }
        }
    }

    override fun showSMSKey(result: SMSBean?) {
        val param = SMSParam()
        param.setPhone(mPhone)
        param.setType(EnumType.LOGIN.key)
        // A null result sends a null key; the request type is fixed to the login enum value.
        param.setKey(result?.key)
        mPresenter?.sendSMS(param)
    }

    override fun sendSMSSuccess(result: Any?) {
        ToastUtil.showToast("发送验证码成功")
    }

    override fun showLoginSMS(t: TokenInfo?) {
        // The token is saved before the event is posted, so it is already stored when the event
        // goes out.
        UserInfoManager.get()?.saveTokenInfo(t)
        finish()
        LiveEventBus.get().with("com.sy.orangehappiness.event.phone").post(t)
    }

    override fun showUserInfo(result: UserInfo?) {
        UserInfoManager.get()?.saveUserInfo(result)
        LoginCodeInviteActivity.APIs.launch(mContext)
    }

    override fun loadDataFailure(e: Throwable?) {
        checkException(e)
        // Both failure paths report the error through the base class, then clear UserInfoManager's
        // stored data.
        UserInfoManager.get()?.clearData()
    }

    override fun loadDataApiError(errorCode: String?, desc: String?) {
        checkApiException(errorCode, desc)
        UserInfoManager.get()?.clearData()
    }

    // Disables the resend button and shows the remaining seconds until it is re-enabled
    private fun countDown(time: Long) {
        tvCodeGet.setEnabled(false)
        // Ticks every 1000 ms; the label shows timeLong / 1000 with integer division, so a tick of
        // 45500 displays 45.
        mTimer = TimeCountRefresh(time, 1000)
        mTimer?.setOnTimerProgressListener(object : TimeCountRefresh.OnTimerProgressListener {
            override fun onTimerProgress(timeLong: Long) {
                tvCodeGet.setText((timeLong / 1000).toString())
            }
        })
        mTimer?.setOnTimerFinishListener(object : TimeCountRefresh.OnTimerFinishListener {
            override fun onTimerFinish() {
                // When the countdown ends, the label resets and resend is allowed again.
                tvCodeGet.setText("获取验证码")
                tvCodeGet.setEnabled(true)
            }
        })
        mTimer?.start()
    }
}
