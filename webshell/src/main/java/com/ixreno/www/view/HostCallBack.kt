/*
 * Runs the page's hide and exit requests on the UI thread. Hide dismisses the dialog fragment
 * tagged dialog if one is shown, and exit finishes this activity and those beneath it in its task
 * that share its affinity.
 */
package com.ixreno.www.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * 创建桥的页面对弹框、退出的处理：隐藏页面打开的弹框（tag "dialog"），或退出应用
 */
class HostCallBack(private val activity: FragmentActivity) : JSBridge.OnClickCallBack {

    override fun onClickCallBack(isHide: Boolean) {
        activity.runOnUiThread {
            if (isHide) {
                (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?)?.dismiss()
            } else {
                activity.finishAffinity()
            }
        }
    }
}
