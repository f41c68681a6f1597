/*
 * Keeps the login token, the user profile and a first-install flag in one SharedPreferences file,
 * and caches the token and profile in companion fields so that disk is read only while a cache is
 * empty. Saving the token also copies its string into RetrofitClient.TOKEN. Saving null removes
 * the stored entry.
 */
package com.library.util

import android.text.TextUtils
import com.library.base.BaseApplication
import com.library.entity.TokenInfo
import com.library.entity.UserInfo
import com.library.http.RetrofitClient

/**
 * 用户数据管理工具类
 */
class UserInfoManager {
    companion object {
        /**
         * 数据保存在本地的xml文件名
         */
        private const val SAVE_DATA = "user_data"

        /**
         * 用户信息保存在本地的key
         */
        private const val SAVE_USER_INFO = "user_key"

        /**
         * 令牌保存在本地的key
         */
        private const val SAVE_TOKEN_INFO = "token_key"

        /**
         * 是否第一次登陆保存在本地的key
         */
        private const val SAVE_FIRST_LOGIN = "first_key"

        private var sInstance: UserInfoManager? = null

        /**
         * These caches live in the companion, so every instance shares them.
         */
        private var mTokenInfo: TokenInfo? = null

        private var mUserInfo: UserInfo? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create a single instance.
         */
        @Synchronized
        fun get(): UserInfoManager {
            if (sInstance == null) {
                sInstance = UserInfoManager()
            }
            return sInstance!!
        }
    }

    fun saveTokenInfo(tokenInfo: TokenInfo?) {
        //令牌为"valid"时不存储数据
        if (TextUtils.equals("valid", tokenInfo?.token)) {
            return
        }
        // The HTTP client's token is updated before the value is persisted.
        RetrofitClient.TOKEN = tokenInfo?.token
        mTokenInfo = tokenInfo
        val sharedPrefsUtils = SharedPrefsUtils(BaseApplication.getContext(), SAVE_DATA)
        if (tokenInfo == null) {
            sharedPrefsUtils.removeObject(SAVE_TOKEN_INFO)
        } else {
            sharedPrefsUtils.setObject(SAVE_TOKEN_INFO, tokenInfo)
        }
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        mUserInfo = userInfo
        val sharedPrefsUtils = SharedPrefsUtils(BaseApplication.getContext(), SAVE_DATA)
        if (userInfo == null) {
            sharedPrefsUtils.removeObject(SAVE_USER_INFO)
        } else {
            sharedPrefsUtils.setObject(SAVE_USER_INFO, userInfo)
        }
    }

    fun readUserInfo(): UserInfo? {
        // After saveUserInfo(null), the next read goes to disk again, where the entry has already
        // been removed.
        if (mUserInfo == null) {
            mUserInfo = SharedPrefsUtils(
                BaseApplication.getContext(),
                SAVE_DATA
            ).getObject(SAVE_USER_INFO, UserInfo::class.java)
        }
        return mUserInfo
    }

    fun readTokenInfo(): TokenInfo? {
        if (mTokenInfo == null) {
            mTokenInfo = SharedPrefsUtils(
                BaseApplication.getContext(),
                SAVE_DATA
            ).getObject(SAVE_TOKEN_INFO, TokenInfo::class.java)
        }
        return mTokenInfo
    }

    fun getToken(): String {
        if (mTokenInfo != null) {
            return mTokenInfo!!.token
        }
        // readTokenInfo already fills mTokenInfo, so the assignment below stores the same object.
        // When nothing is cached or stored, the method returns an empty string.
        val tokenInfo = readTokenInfo()
        if (tokenInfo != null) {
            mTokenInfo = tokenInfo
            return mTokenInfo!!.token
        }
        return ""
    }

    fun clearData() {
        mTokenInfo = null
        mUserInfo = null
        // These calls also remove both stored entries and null RetrofitClient.TOKEN.
        saveTokenInfo(null)
        saveUserInfo(null)
    }

    fun saveFirstInstall(isFirst: Boolean?) {
        val sharedPrefsUtils = SharedPrefsUtils(BaseApplication.getContext(), SAVE_DATA)
        sharedPrefsUtils.setObject(SAVE_FIRST_LOGIN, isFirst)
    }

    /**
     * The flag is not cached, so each call reads the preferences file.
     */
    fun readFirstInstall(): Boolean? {
        return SharedPrefsUtils(BaseApplication.getContext(), SAVE_DATA).getObject(
            SAVE_FIRST_LOGIN,
            Boolean::class.java
        )
    }
}
