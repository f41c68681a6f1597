/*
 * A serializable multi-item list entry that carries only the parentId it belongs under.
 */
package com.ixreno.www.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class CommentMoreBean : MultiItemEntity, Serializable {
    var parentId: String? = null
}
