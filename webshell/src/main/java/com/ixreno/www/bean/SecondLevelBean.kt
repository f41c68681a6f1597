/*
 * A serializable multi-item list entry that holds only the parentId it hangs under.
 */
package com.ixreno.www.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class SecondLevelBean : MultiItemEntity, Serializable {
    var parentId: String? = null
}
