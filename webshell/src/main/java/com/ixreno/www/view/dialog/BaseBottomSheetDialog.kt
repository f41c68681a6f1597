/*
 * Base for bottom-sheet dialogs that open fully expanded. Subclasses supply a layout through
 * layoutId and may override getHeight and initNecessaryData. onCreateView inflates the layout into
 * mRootView, and onActivityCreated then calls initNecessaryData. onStart sizes the Material sheet
 * container to getHeight, gives it the same peek height and expands it.
 */
package com.ixreno.www.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixreno.www.R

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    private var bottomSheet: FrameLayout? = null
    /**
     * Assigned only in onStart when the design_bottom_sheet view is found, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    lateinit var mRootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialog)
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(layoutId(), container)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initNecessaryData()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        dialog!!.setCanceledOnTouchOutside(true)
        //去除状态栏背景阴影部分
        val window = dialog.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The layout params and BottomSheetBehavior are applied to the Material container that
        // holds mRootView, looked up by the library's id.
        bottomSheet =
            dialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val layoutParams = bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = getHeight()
            bottomSheet!!.layoutParams = layoutParams
            behavior = BottomSheetBehavior.from(bottomSheet!!)
            //设置最开始的弹出的大小
            behavior!!.setPeekHeight(getHeight())
            behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }


    @LayoutRes
    protected abstract fun layoutId(): Int

    protected open fun initNecessaryData() {
    }

    protected open fun getHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    protected fun dp2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
