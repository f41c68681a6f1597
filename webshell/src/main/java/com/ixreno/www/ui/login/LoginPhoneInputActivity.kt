/*
 * Collects a phone number, checks it, and passes it on to LoginCodeActivity along with the value
 * received in the launching intent's "key" extra. APIs.launch writes that extra and
 * initNecessaryData reads it back into mOpenid, so both sides must use the same key. The screen
 * finishes once it hands off.
 */
package com.ixreno.www.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.ixreno.www.R
import com.library.base.BaseActivity
import com.library.util.NumUtils

import kotlinx.android.synthetic.main.activity_login_phone_input.*

class LoginPhoneInputActivity : BaseActivity(), View.OnClickListener {

    // Read from the "key" extra. It may be null and is passed to LoginCodeActivity unchanged.
    var mOpenid:String? = null

    override fun initNecessaryData() {
        super.initNecessaryData()
        setImmersionDark(mRootView)
        tack.addActivity(this)
        toolbarBack.setOnClickListener{
            finish()
        }
        // Reads the extra written by APIs.launch. It is null when the activity was started without
        // it.
        mOpenid = intent.getStringExtra("key")
    }

    override fun initResAndListener() {
        super.initResAndListener()
        tvCodeGet.setOnClickListener(this)
        iv_delete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCodeGet -> {
                // Trimming makes input of only spaces count as empty, so the next check rejects
                // it.
                val str = etPhone.text.toString().trim()
                if (TextUtils.isEmpty(str)) {
                    checkToast("请输入手机号码")
                    return
                }
                // Runs only after the empty check, so NumUtils.isMobileNumber never sees an empty
                // string here.
                if (NumUtils.isMobileNumber(str).not()) {
                    checkToast("请输入正确手机号码")
                    return
                }
                LoginCodeActivity.launch(mContext, str, mOpenid)
                // Finishing removes this screen from the back stack, so going back from the code
                // screen skips it.
                finish()
            }
            R.id.iv_delete -> {
                etPhone.setText("")
            }
        }
    }

    object APIs {
        /** 传递openid **/
        fun launch(context: Context?, openid: String?) {
            val intent = Intent(context, LoginPhoneInputActivity::class.java)
            intent.putExtra("key", openid)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_phone_input
    }

}
