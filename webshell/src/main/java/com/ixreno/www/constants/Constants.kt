/*
 * Holds app-wide constants: argument keys and request codes, color ints read from resources, a
 * storage folder path, service identifiers, a user agent template, and event, action and payload
 * names. Values backed by resources or storage are worked out once, when the object is first
 * touched.
 */
package com.ixreno.www.constants

import android.content.res.Resources
import com.ixreno.www.R
import com.library.base.BaseApplication
import com.library.util.FileUtilsCommon

object Constants {

    const val ARG_PARAM1: String = "ARG_PARAM1"
    const val ARG_PARAM2: String = "ARG_PARAM2"
    const val REQUEST_CODE: Int = 2
    const val REQUEST_NICKNAME: Int = 3
    const val REQUEST_SIGNATURE: Int = 4
    const val JS_NAME: String = "orangeinjs"

    /**
     * The non-null assertion throws if Constants is first used before BaseApplication has an
     * instance, and that also fails every color below.
     */
    private val RES: Resources = BaseApplication.getInstance()!!.resources

    val COLOR_MAIN: Int = RES.getColor(R.color.color_main)
    val COLOR_WHITE: Int = RES.getColor(R.color.white)
    val COLOR_BLACK: Int = RES.getColor(R.color.black)
    val COLOR_BLACK_90: Int = RES.getColor(R.color.color_black_90)
    val COLOR_TEXT: Int = RES.getColor(R.color.color_gray_3)
    val COLOR_GRAY_6: Int = RES.getColor(R.color.color_gray_6)
    val COLOR_GRAY_9: Int = RES.getColor(R.color.color_gray_9)
    val COLOR_INDICATOR: Int = RES.getColor(R.color.color_indicator)

    /**
     * Built once at object init from getSDPath, so it keeps that first result for the life of the
     * process.
     */
    val FOLDER_MAIN: String = FileUtilsCommon.getSDPath() + "/DeepBlue/"

    const val UMENG_APP_ID = "YOUR_UMENG_APP_ID"
    const val APP_ID = "YOUR_WECHAT_APP_ID"
    const val APP_ID_MP = "YOUR_WECHAT_MP_ID"
    const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    const val UMMENT_APP_SECRET = "YOUR_UMENG_APP_SECRET"

    /**
     * Holds one %s placeholder, so it must go through a format call before use.
     */
    const val USER_AGENT = "OrangeHappiness/%s Platform/ios"

    const val EVENT_TOKEN_WX = "com.sy.orangehappiness.event.token"
    const val EVENT_TOKEN_PHONE = "com.sy.orangehappiness.event.phone"
    const val EVENT_PAY_RESULT = "com.sy.orangehappiness.event.pay"
    val ACTION_RESULT_NICKNAME = "com.sy.orangehappiness.result.nickname"
    val ACTION_RESULT_SIGNATURE = "com.sy.orangehappiness.result.signature"

    const val PAYLOAD = "payload"
    const val PARAMS_KEY = "key"
}
