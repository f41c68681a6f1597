/*
 * Maps gender keys "0" and "1" to labels; getDesc checks entries in order and returns an empty
 * string when no key matches.
 */
package com.ixreno.www.bean

enum class EnumGender(var key: String, var desc: String) {
    MALE("0", "男"),
    FEMALE("1", "女");

    companion object {
        fun getDesc(key: String): String {
            for (gender in EnumGender.values()) {
                if (gender.key == key) {
                    return gender.desc
                }
            }
            return ""
        }
    }
}
