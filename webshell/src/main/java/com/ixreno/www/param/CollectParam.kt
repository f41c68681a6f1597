/*
 * A serializable pair of id and category, the fields that addCollect's body lists.
 */
package com.ixreno.www.param

import java.io.Serializable

class CollectParam : Serializable {
    var id: String? = null
    var category: String? = null
}
