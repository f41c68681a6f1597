/*
 * Contract with two login calls, one taking an openid and one a phone, plus user loading; the view
 * receives nullable TokenInfo or UserInfo results.
 */
package com.ixreno.www.contract

import com.library.base.BasePresenter
import com.library.base.BaseView
import com.library.entity.TokenInfo
import com.library.entity.UserInfo

interface LoginUmContract {
    interface View : BaseView {
        fun showLoginUM(result: TokenInfo?)
        fun showLoginWX(result: TokenInfo?)
        fun showUserInfo(result: UserInfo?)
    }

    interface Presenter : BasePresenter<View> {
        fun loginUM(param: String?, openid: String?)
        fun loginWX(param: String?, phone: String?)
        fun getUserInfo()
    }
}
