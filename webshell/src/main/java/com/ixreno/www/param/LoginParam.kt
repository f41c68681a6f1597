/*
 * Serializable login fields, all nullable and defaulting to null.
 */
package com.ixreno.www.param

import java.io.Serializable

class LoginParam(
        var phone: String? = null,
        var captcha: String? = null,
        var openid: String? = null
) : Serializable
