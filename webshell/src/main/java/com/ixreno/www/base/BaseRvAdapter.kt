/*
 * Holds only a nested listener that reports a clicked view and its position.
 */
package com.ixreno.www.base

import android.view.View

/**
 * 列表适配器的点击回调
 */
abstract class BaseRvAdapter {
    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
    }
}
