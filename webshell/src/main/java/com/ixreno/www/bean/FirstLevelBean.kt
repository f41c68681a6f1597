/*
 * A serializable multi-item list entry whose id is private with no setter, so only deserialization
 * fills it.
 */
package com.ixreno.www.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class FirstLevelBean : MultiItemEntity, Serializable {
    private var id: String? = null

    fun getId(): String? {
        return id
    }
}
