/*
 * Lets the user pick a gender and saves it through an EditPresenter. Checking a radio button sets
 * mSex to "1" or "0", and tapping OK sends it in an EditParam through editUserInfo; nothing is
 * sent while no choice is made. On success the cached UserInfo gets the new sex and is saved
 * before the dialog closes. On network or API errors NetUtils reports the problem and the dialog
 * also closes.
 */
package com.ixreno.www.view.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.ixreno.www.R
import com.ixreno.www.contract.EditContract
import com.ixreno.www.param.EditParam
import com.ixreno.www.presenter.EditPresenter
import com.library.entity.UserInfo
import com.library.util.NetUtils
import com.library.util.ToastUtil
import com.library.util.UserInfoManager

class GenderDialog : BaseDialogFragment(), RadioGroup.OnCheckedChangeListener,EditContract.View{

    companion object {
        const val TITLE = "title"
        /**
         * The title is stored in arguments under TITLE so it survives fragment recreation.
         */
        fun newInstance(title: String?): GenderDialog {
            val fragment =
                GenderDialog()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mPresenter: EditContract.Presenter? = null

    override fun getHeight(): Int {
        // WRAP_CONTENT lets the window height follow the layout, while the width stays at the base
        // 90% of screen width.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_gender_dialog
    }

    override fun initResAndListener() {
        super.initResAndListener()
        mPresenter = EditPresenter()
        mPresenter?.attachView(this)
        view!!.findViewById<RadioGroup>(R.id.rgGender)
            ?.setOnCheckedChangeListener(this)
        view!!.findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            mSex?.let { sex ->
                val editParam = EditParam()
                editParam.sex = sex
                mPresenter?.editUserInfo(editParam)
            }
        }
    }




    override fun editUserInfoSuccess() {
        val userInfo: UserInfo? = UserInfoManager.get()?.readUserInfo()
        // If readUserInfo returns null, sex is not set and saveUserInfo receives null.
        userInfo?.sex = mSex
        UserInfoManager.get()?.saveUserInfo(userInfo)
        ToastUtil.showToast(context,"修改成功")

        mPresenter?.detachView()
        dismiss()
    }

    override fun loadDataFailure(e: Throwable?) {
        NetUtils.checkHttpException(context,e)

        this.dismiss()
    }

    override fun loadDataApiError(errorCode: String?, desc: String?) {
        NetUtils.checkApiException(context,errorCode,desc)
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here as well covers dismissals that skip editUserInfoSuccess, such as a back
        // press or an error.
        mPresenter?.detachView()
    }

    var mSex:String? = null
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){
            R.id.rbFemale ->{
                mSex = "1"
            }
            R.id.rbMale ->{
                mSex = "0"
            }
        }
    }
}
