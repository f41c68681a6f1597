/*
 * Serializable wrapper for a nullable list of HotInfo items.
 */
package com.ixreno.www.bean

import java.io.Serializable

class ProductInfo : Serializable {
    var list: List<HotInfo>? = null
}
