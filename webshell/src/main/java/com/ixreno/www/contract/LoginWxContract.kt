/*
 * Contract for the Wx login flow: the presenter gets an access token from appid, secret, code and
 * grant type, can check or refresh it, logs in and loads the user. Unlike the other login views
 * here, showLoginWX and showUserInfo take non-null results.
 */
package com.ixreno.www.contract

import com.library.base.BasePresenter
import com.library.base.BaseView
import com.library.entity.TokenInfo
import com.library.entity.UserInfo

interface LoginWxContract {
    interface View : BaseView {
        fun showTokenWX(result: String?)
        fun showLoginWX(result: TokenInfo)
        fun showUserInfo(result: UserInfo)
        fun isExpireAccessTokenSuccess(result: String?)
    }


    interface Presenter : BasePresenter<LoginWxContract.View> {
        fun getWxAccessToken(appid: String?, secret: String, code: String?, grant_type: String?)
        fun isExpireAccessToken(accessToken: String, openid: String)
        fun refreshAccessToken()
        fun loginWX(param: String?)
        fun getUserInfo()
    }
}
