/*
 * Shows the device's own phone number as a login option once phone-state and storage permissions
 * are granted. Setup calls requestPermission, which either reads the number at once or asks
 * through EasyPermissions. The system result is forwarded to EasyPermissions, which calls
 * onPermissionsGranted or onPermissionsDenied. Granting reads and displays the number, while a
 * denial closes the screen, first offering the app settings dialog if a permission was permanently
 * denied.
 */
package com.ixreno.www.ui.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ixreno.www.R
import com.library.base.BaseActivity
import com.library.util.NumUtils
import com.library.util.TDevice
import kotlinx.android.synthetic.main.activity_login_phone.*
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class LoginPhoneActivity : BaseActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code that ties requestPermission to the check in onPermissionsGranted.
     */
    private val PERMISSIONS = 100
    var permissions: Array<String> = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Assigned only in getPhone, so it stays uninitialized until both permissions are held.
     */
    lateinit var phoneNumber: String

    object APIs {
        fun launch(context: Context?) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        setImmersionDark(mRootView)
        tack.addActivity(this)
        // The back arrow is hidden and the right toolbar button acts as close instead.
        toolbarBack.setVisibility(View.GONE)
        toolbarRightBtn.setImageResource(R.mipmap.ic_close_title)
        toolbarRightBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initResAndListener() {
        super.initResAndListener()
        tvLoginPhone.setOnClickListener(this)
        tvPhoneSwitch.setOnClickListener(this)
        requestPermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_phone
    }
    override fun onClick(p0: View) {
        when (p0.getId()) {
            R.id.tvLoginPhone -> {
                // Only the empty case is handled here: it shows a toast when no number could be
                // read.
                if (TextUtils.isEmpty(phoneNumber)) {
                    checkToast("未获取到手机号码")
                }
            }

        }
    }


    /**
     * 获取手机号码
     */
    private fun getPhone() {
        // The raw number from TDevice is normalized with NumUtils.formatPhone, and only its
        // formatPhoneEncryption form is shown on screen.
        phoneNumber = NumUtils.formatPhone(TDevice.getPhoneNumber())
        tvPhoneNumber.text = NumUtils.formatPhoneEncryption(phoneNumber)
    }

    /**
     * 请求权限
     */
    private fun requestPermission() {
        if (EasyPermissions.hasPermissions(mContext, *permissions)) {
            getPhone()
        } else {
            EasyPermissions.requestPermissions(mContext, mContext.getResources().getString(R.string.permission_apply), PERMISSIONS, *permissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, EasyPermissions would never call the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 拒绝权限
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext!!, perms)) {
            AppSettingsDialog.Builder(mContext!!).setRationale(mContext!!.getResources().getString(R.string.permission_refuse))
                .setTitle(mContext!!.getResources().getString(R.string.permission_title))
                .build()
                .show()
        }
        // The screen closes on any denial, permanent or not.
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only results for this screen's own request code, with every permission granted, trigger the read.
        if (requestCode == PERMISSIONS && EasyPermissions.hasPermissions(mContext, *permissions)) {
            getPhone()
        }
    }
}
