/*
 * Serializable pair of a payment channel and an integer status, both nullable and mutable.
 */
package com.ixreno.www.bean

import java.io.Serializable

class PaymentResult(channel:String?,status:Int?):Serializable {
    var channel =channel
    var status  =status
}
