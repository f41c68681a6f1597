/*
 * Asks a newly logged-in user for an invite code. Confirm trims the entered text and sends it as
 * recommend_id through the edit presenter, while cancel or a successful edit both call removeAll
 * on ActivityTack to end the flow.
 */
package com.ixreno.www.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ixreno.www.R
import com.ixreno.www.contract.EditContract
import com.ixreno.www.param.EditParam
import com.ixreno.www.presenter.EditPresenter
import com.library.base.ActivityTack
import com.library.base.BaseActivity
import com.library.util.UserInfoManager
import kotlinx.android.synthetic.main.activity_login_code_invite.*

class LoginCodeInviteActivity : BaseActivity(), View.OnClickListener, EditContract.View {

    var mPresenter: EditContract.Presenter? = null

    object APIs {
        fun launch(context: Context?) {
            val intent = Intent(context, LoginCodeInviteActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        setImmersionDark(mRootView)
        tack.addActivity(this)
        toolbarBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initResAndListener() {
        super.initResAndListener()
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        // The first-install flag is set as soon as the screen is set up, whether the user later
        // confirms or cancels.
        UserInfoManager.get()?.saveFirstInstall(true)
        mPresenter = EditPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_code_invite
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.detachView()
    }

    override fun onClick(p0: View) {
        when (p0.getId()) {
            R.id.tvConfirm -> {
                val inviteCode = etInviteCode.text.toString()
                // Trimming first means whitespace-only input such as "   " counts as empty and
                // shows the prompt instead of calling the presenter.
                val code = inviteCode.trim()
                if (TextUtils.isEmpty(code)) {
                    checkToast("请输入邀请码")
                    return
                }
                val param = EditParam()
                param.setRecommend_id(code)
                mPresenter?.editUserInfo(param)

            }
            R.id.tvCancel -> {
                // Skipping the code ends the flow the same way as a successful submit.
                ActivityTack.getInstanse().removeAll()
            }
        }
    }

    override fun editUserInfoSuccess() {
        ActivityTack.getInstanse().removeAll()
    }

    override fun loadDataFailure(e: Throwable?) {
        // Errors surface only through the base class handlers; the screen stays open so the user
        // can retry or cancel.
        checkException(e)
    }

    override fun loadDataApiError(errorCode: String?, desc: String?) {
        checkApiException(errorCode, desc)
    }
}
