/*
 * Defines the SMS login contract: presenter calls to fetch an SMS key, send a code, log in with a
 * LoginParam and load the user each have a matching view callback that receives a nullable result.
 */
package com.ixreno.www.contract

import com.ixreno.www.bean.SMSBean
import com.ixreno.www.param.LoginParam
import com.ixreno.www.param.SMSParam
import com.library.base.BasePresenter
import com.library.base.BaseView
import com.library.entity.TokenInfo
import com.library.entity.UserInfo

interface LoginContract {
    interface View : BaseView {
        fun sendSMSSuccess(result: Any?)
        fun showSMSKey(result: SMSBean?)
        fun showLoginSMS(result: TokenInfo?)
        fun showUserInfo(result: UserInfo?)
    }

    interface Presenter : BasePresenter<View> {
        fun sendSMS(param: SMSParam)
        fun getSMSKey()
        fun loginSMS(param: LoginParam)
        fun getUserInfo()
    }
}
