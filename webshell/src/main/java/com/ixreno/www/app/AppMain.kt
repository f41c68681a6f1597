/*
 * Runs once at app start to point API calls at the configured server, initialize WeChat with
 * Constants.APP_ID and restore the saved token, two static values that later RetrofitClient
 * services depend on.
 */
package com.ixreno.www.app

import com.base.share.config.WeChatLib
import com.ixreno.www.R
import com.ixreno.www.constants.Constants
import com.library.base.BaseApplication
import com.library.base.IComponentApplication
import com.library.http.HttpUrls
import com.library.http.RetrofitClient
import com.library.util.UserInfoManager

/**
 * 应用模块初始化，由BaseApplication按类名创建
 */
class AppMain : IComponentApplication {

    override fun onCreate(application: BaseApplication) {
        // API calls go to the server the setting names; the page URLs keep the host they loaded with
        HttpUrls.BASE_URL = application.getString(R.string.api_base_url)
        // WXEntryActivity creates its IWXAPI with this same app ID.
        WeChatLib.initWeChat(Constants.APP_ID)
        // a sign-in stored by an earlier run goes on being sent with the calls that need it
        RetrofitClient.TOKEN = UserInfoManager.get().readTokenInfo()?.token
    }
}
