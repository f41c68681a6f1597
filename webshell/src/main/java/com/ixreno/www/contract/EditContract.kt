/*
 * Pairs a view notified when a profile edit succeeds with a presenter that submits an EditParam.
 */
package com.ixreno.www.contract

import com.ixreno.www.param.EditParam
import com.library.base.BasePresenter
import com.library.base.BaseView

interface EditContract {
    interface View : BaseView {
        fun editUserInfoSuccess()
    }

    interface Presenter : BasePresenter<View> {
        fun editUserInfo(param: EditParam)
    }
}
