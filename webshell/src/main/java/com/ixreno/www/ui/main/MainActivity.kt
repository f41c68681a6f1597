/*
 * Main screen. It adds one HomeFragment, which loads HttpUrls.SHOPPING_INDEX, and sends back
 * presses and activity results to it. A back press first steps back through the WebView's history;
 * after that, two presses within EXIT_TIME milliseconds end the process. File-chooser results go
 * to the ProgressWebView's pending upload callbacks, and each callback is cleared after one use.
 * Permission results pass from onRequestPermissionsResult through EasyPermissions to
 * onPermissionsDenied, which shows a settings dialog for permanent denials.
 */
package com.ixreno.www.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.ixreno.www.R
import com.ixreno.www.base.CommPagerAdapter
import com.ixreno.www.base.ProgressWebView
import com.ixreno.www.utils.ToolUtils
import com.library.base.BaseActivity
import com.library.http.HttpUrls

import kotlinx.android.synthetic.main.activity_main.*

import kotlin.system.exitProcess

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Milliseconds of the last press that showed the exit toast. The starting value 0 makes the
     * first press always show the toast.
     */
    private var lastTime: Long = 0// 上一次点击时间
    /**
     * Request code given to EasyPermissions. The callbacks here never compare it.
     */
    private val PERMISSIONS = 100
    private val fragments = ArrayList<Fragment>()
    private var pagerAdapter: CommPagerAdapter? = null

    /**
     * Spread with * into the vararg parameters of EasyPermissions.
     */
    var permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Assigned in initNecessaryData. onBackPressed and onActivityResult both depend on it.
     */
    lateinit var fragment: HomeFragment

    companion object {
        fun launch(context: Context?) {
            val intent = Intent(context, MainActivity::class.java)
            context?.startActivity(intent)
        }

        @JvmField
        var curMainPage = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initNecessaryData() {
        super.initNecessaryData()
        setStatusBarWhite(mRootView)
        fragment = HomeFragment.newInstance(HttpUrls.SHOPPING_INDEX)
        supportFragmentManager.beginTransaction().add(R.id.framelayout, fragment).commit()
        requestPermission()
    }

    override fun onBackPressed() {
        // The WebView's history is used first. Only when it has nowhere to go back does the exit
        // logic below run.
        if(fragment.onBackPressed()) {
            return
        }
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 (gap 1500
        // ≤ 2000) exits. A press at 12500 instead (gap 2500) shows the toast again and stores
        // 12500.
        if (System.currentTimeMillis() - lastTime <= EXIT_TIME) {
            // Ends the whole process, not just this activity.
            exitProcess(0)
        } else {
            Toast.makeText(applicationContext, "再按一次退出", Toast.LENGTH_SHORT).show()
            lastTime = System.currentTimeMillis()
        }
    }

    private fun setFragments() {
    }

    /** 权限申请 **/
    private fun requestPermission() {
        // Asks only when at least one of the listed permissions is missing.
        if (!EasyPermissions.hasPermissions(mContext, *permissions)) {
            EasyPermissions.requestPermissions(mContext, mContext.resources.getString(R.string.permission_apply), PERMISSIONS, *permissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog appears only when a permission is permanently denied. Ordinary
        // denials are not acted on.
        if (EasyPermissions.somePermissionPermanentlyDenied(mContext, perms)) {
            AppSettingsDialog.Builder(mContext)
                    .setRationale(mContext.resources.getString(R.string.permission_refuse))
                    .setTitle(mContext.resources.getString(R.string.permission_title))
                    .build()
                    .show()
        }
    }
    private fun setMainMenu() {
    }

    /**
     * Largest gap in milliseconds between two back presses that still counts as an exit.
     */
    private val EXIT_TIME = 2000

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 reloads the WebView whatever resultCode is.
            1 ->{
                fragment.reload()
            }
            ToolUtils.getFILECHOOSER_RESULTCODE() -> {
                // The !! operators throw if fragment's view has not been created yet.
                val webview: ProgressWebView = fragment!!.view!!.findViewById<View>(R.id.mWebView) as ProgressWebView
                if (null == webview.mUploadMessage) return
                // A cancelled pick or missing data still sends null, so the page's pending chooser
                // gets an answer.
                val result = if (data == null || resultCode != RESULT_OK) null else data.data
                webview.mUploadMessage?.onReceiveValue(result)
                webview.mUploadMessage = null
            }
            ToolUtils.getFILECHOOSER_RESULTCODE_FOR_ANDROID_5() -> {
                val webview: ProgressWebView = fragment!!.view!!.findViewById<View>(R.id.mWebView) as ProgressWebView
                if (null == webview.mUploadMessageForAndroid5) return
                // The Android 5 callback takes an array. When there is no Uri it gets an empty
                // array instead of null.
                var result: Uri? = if (data == null || resultCode != RESULT_OK) null else data.data
                if (result != null) {
                    webview.mUploadMessageForAndroid5?.onReceiveValue(arrayOf(result))
                } else {
                    webview.mUploadMessageForAndroid5?.onReceiveValue(arrayOf<Uri>())
                }
                // Clearing the callback means each chooser request is answered once. Later results
                // stop at the null check above.
                webview.mUploadMessageForAndroid5 = null
            }
        }
    }
}
