/*
 * Implements AuthPageConfig with empty hooks, so the authorization page keeps whatever the SDK
 * draws by default and release has nothing to free.
 */
package com.ixreno.www.umeng

import android.app.Activity

import com.base.libumeng.config.AuthPageConfig
import com.base.libumeng.config.Constant
import com.umeng.umverify.UMVerifyHelper

/**
 * 一键登录授权页配置。授权页由SDK绘制，这里用SDK默认样式，不另加配置
 */
open class BaseUIConfig(protected var mActivity: Activity, protected var mAuthHelper: UMVerifyHelper?) : AuthPageConfig {

    override fun configAuthPage() {
    }

    override fun onResume() {
    }

    override fun release() {
    }

    companion object {
        /**
         * The UI type is ignored: every call returns a new BaseUIConfig for the given activity and
         * helper, never null.
         */
        fun init(type: Constant.UI_TYPE?, activity: Activity, authHelper: UMVerifyHelper?): AuthPageConfig? {
            return BaseUIConfig(activity, authHelper)
        }
    }
}
