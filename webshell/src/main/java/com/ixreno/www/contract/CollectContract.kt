/*
 * Pairs a view that is told when a collect request succeeds with a presenter that sends a
 * CollectParam.
 */
package com.ixreno.www.contract

import com.ixreno.www.param.CollectParam
import com.library.base.BasePresenter
import com.library.base.BaseView

interface CollectContract {
    interface View : BaseView {
        fun addCollectSuccess()
    }

    interface Presenter : BasePresenter<View> {
        fun addCollect(param: CollectParam)
    }
}
