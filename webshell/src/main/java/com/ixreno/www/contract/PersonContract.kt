/*
 * Presenter loads a person's data by uid, type and page number; the view receives a non-null
 * PersonInfo.
 */
package com.ixreno.www.contract

import com.ixreno.www.bean.PersonInfo
import com.library.base.BasePresenter
import com.library.base.BaseView

interface PersonContract {
    interface View : BaseView {
        fun showPersonInfo(result: PersonInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun getPersonInfo(uid: String, type: Int, navPageNo: Int)
    }
}
