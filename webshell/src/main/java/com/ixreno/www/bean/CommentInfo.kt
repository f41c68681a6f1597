/*
 * Serializable holder for one video comment. Every field is private and nullable, with no
 * accessors, so it is read or set only inside the class or through reflection.
 */
package com.ixreno.www.bean

import java.io.Serializable

class CommentInfo : Serializable {
    private var add_time: String? = null // 时间
    private var child_comment_num: Int? = null//评论下面子级数（评论数）；
    private var comment_user_id: Int? = null
    private var video_id: String? = null // 视频id
    private var avatar: String? = null // 图片
    private var level: Int? = null // 评论等级，有0，1
    private var pid: Int? = null
    private var comment_content: String? = null // 视频评论
    private var nickname: String? = null // 名字
    private var praise_num: Int? = null//视频赞数；
    private var is_show: Int? = null //是否显示；
    private var id: Int? = null// 评论id

}
