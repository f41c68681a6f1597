/*
 * Serializable holder for an expiry time, token and key, all nullable strings.
 */
package com.ixreno.www.bean

import java.io.Serializable

class SMSBean : Serializable {
    var expire_time: String? = null
    var token: String? = null
    var key: String? = null
}
