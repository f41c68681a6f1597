/*
 * Base for sized, title-less dialogs. Subclasses give a layout through getLayoutId and wire their
 * views in initResAndListener, which runs from onActivityCreated after the layout is inflated into
 * root. onStart measures the display into dm and sizes the window to getWidth by getHeight, which
 * default to 90% of screen width and 60% of screen height. mOnDialogClickListener is stored for
 * subclasses to call.
 */
package com.ixreno.www.view.dialog

import android.graphics.PixelFormat
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.ixreno.www.R

abstract class BaseDialogFragment : DialogFragment() {
    var root: View? = null

    var mTitle: String? = null

    interface OnDialogClickListener {
        /**
         * 对话框点击回调
         */
        fun onDialogClickListener(content: Boolean?)
    }

    /**
     * Filled in onStart before getWidth and getHeight are read, so the default sizes must not be
     * asked for any earlier.
     */
    lateinit var dm:DisplayMetrics


    var mOnDialogClickListener:OnDialogClickListener? = null

     open fun setDialogListener(onDialogClickListener:OnDialogClickListener?){
        this.mOnDialogClickListener = onDialogClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialogFragment)
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(getLayoutId(), container)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initResAndListener()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.apply {
                dm = DisplayMetrics()
                // activity!! requires the fragment to be attached to an activity when onStart
                // runs.
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                window?.setLayout(getWidth(), getHeight())
            }
        }
    }

    protected open fun getWidth(): Int {
        // On a 1080-pixel-wide display this gives 972 pixels, and toInt truncates any fraction.
        return (dm.widthPixels * 0.9).toInt()
    }

    protected open fun getHeight(): Int {
        return (dm.heightPixels * 0.6).toInt()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected open fun initResAndListener() {
    }
}
