/*
 * Serializable holder for one topic's label, picture, counts, collect flag and its TiktokBean
 * list.
 */
package com.ixreno.www.bean

import java.io.Serializable

class TopicInfo : Serializable {
    var id: String? = null
    var videolablename: String? = null
    var videolablepic: String? = null
    var video_num: Int? = null
    var play_num: Int? = null
    var is_collect: Boolean = false
    var video_list: List<TiktokBean>? = null
}
