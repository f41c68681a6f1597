/*
 * Shows a splash layout for two seconds, then opens MainActivity and finishes itself so that back
 * does not return here. The countdown is cancelled in onDestroy so that leaving early never starts
 * MainActivity later.
 */
package com.ixreno.www.ui

import android.content.Intent
import android.os.CountDownTimer

import com.ixreno.www.R
import com.ixreno.www.ui.main.MainActivity
import com.library.base.BaseActivity
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : BaseActivity() {

    private var mTimer: CountDownTimer? = null

    override fun initNecessaryData() {
        super.initNecessaryData()
        setStatusBarWhite(mRootView)
        // 2000 ms total with 1000 ms ticks that are ignored; only onFinish acts.
        mTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }
}
