/*
 * Serializable holder of order counts and a price sum, all kept as nullable strings, plus payment
 * switches.
 */
package com.library.entity

import java.io.Serializable

class OrderStatus : Serializable {

    var order_count: String? = null
    var sum_price: String? = null
    var unpaid_count: String? = null
    var unshipped_count: String? = null
    var received_count: String? = null
    var evaluated_count: String? = null
    var complete_count: String? = null
    var refund_count: String? = null
    /**
     * The switches mix Int and Boolean types, and each stays null until assigned.
     */
    var yue_pay_status: Int? = null
    var pay_weixin_open: Int? = null
    var ali_pay_status: Boolean? = null//阿里支付是否开启
}
