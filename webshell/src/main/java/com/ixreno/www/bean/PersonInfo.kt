/*
 * Serializable profile: author, video list, attention and fan counts, attention flag, and collect
 * count as text.
 */
package com.ixreno.www.bean

import java.io.Serializable

class PersonInfo:Serializable {
    var  author : AuthorInfo? = null
    var  videoList:List<TiktokBean>? = null
    var  attention_num = 0
    var  fans_num = 0
    var  is_attention = false
    var  collect_num:String? = null
}
