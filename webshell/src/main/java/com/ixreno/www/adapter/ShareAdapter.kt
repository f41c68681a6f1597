/*
 * Fits the shared share-panel adapter to this app's item-click listener. The parent reports a
 * click with the clicked bean, and this class turns that bean back into a position in its list.
 */
package com.ixreno.www.adapter

import android.content.Context

import com.ixreno.www.base.BaseRvAdapter
import com.ixreno.www.bean.ShareBean

/**
 * 分享面板的网格适配器，即 com.base.share.ShareAdapter（布局 share_item），点击按位置回调，未设监听时点击无动作
 */
class ShareAdapter(context: Context?, private val shareBeans: List<ShareBean>) :
    com.base.share.ShareAdapter(shareBeans) {

    /**
     * A no-op callback is set at once, so clicks before a listener is set do nothing.
     */
    init { setCallback { } }

    fun setOnItemClickListener(onItemClickListener: BaseRvAdapter.OnItemClickListener) {
        // The position comes from indexOf, so with equal beans a click reports the first one's
        // index, and a bean not in the list gives -1. The view argument is always null.
        setCallback { bean -> onItemClickListener.onItemClick(null, shareBeans.indexOf(bean)) }
    }
}
