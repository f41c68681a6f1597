/*
 * type reads packageId on every get, so the two values never differ.
 */
package com.ixreno.www.bean

import com.base.share.bean.PlatformBean

/**
 * 分享面板的一项：图标、名称和类型；com.base.share 的 PlatformBean 以 packageId 保存类型
 */
class ShareBean(icon: Int, title: String, type: String? = null) : PlatformBean(icon, title, type) {
    val type: String?
        get() = packageId
}
