/*
 * Maps string keys to labels for comment levels, login, list tabs and user registration kinds.
 */
package com.ixreno.www.bean

enum class EnumType(var key: String, var desc: String) {
    FIRST("0", "一级评论"),
    SECOND("1", "二级评论"),
    LOGIN("login", "登录"),
    WORK("0", "作品"),
    COLLECT("1", "喜欢"),

    USER_NEW("1","新用户注册"),
    USER_OLD("2","微信手机都绑定");

    companion object {
        /**
         * Keys repeat, so the first match in declaration order wins: "1" always returns SECOND's
         * label, and unmatched keys get a fixed fallback.
         */
        fun getDesc(key: String): String {
            for (type in EnumType.values()) {
                if (type.key == key) {
                    return type.desc
                }
            }
            return "未匹配到相应结果"
        }
    }
}
