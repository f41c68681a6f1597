/*
 * Presenter requests WeChat payment data; the view receives it as a non-null PayInfo.
 */
package com.ixreno.www.contract

import com.ixreno.www.bean.PayInfo
import com.library.base.BasePresenter
import com.library.base.BaseView

interface PayContract {
    interface View : BaseView {
        fun showWeChat(pay: PayInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun getWeChat()
    }
}
