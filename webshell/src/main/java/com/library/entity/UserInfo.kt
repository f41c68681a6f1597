/*
 * Serializable user profile in which every field starts null except vip, which starts false. It
 * nests an OrderStatus in orderStatusNum, so the order counts travel with the user.
 */
package com.library.entity

import java.io.Serializable

class UserInfo : Serializable {

    var uid: String? = null
    var real_name: String? = null
    var sex: String? = null
    var birthday: String? = null
    var card_id: String? = null
    var recommend_id: String? = null
    var direct_invite: String? = null
    var personalized_signature: String? = null


    var nickname: String? = null
    var avatar: String? = null
    var phone: String? = null

    var token: String? = null
    var alipay_name: String? = null  //支付宝名称
    var alipay_account: String? = null  //支付宝账号
    var payment_code: String? = null
    var now_area: String? = null
    var red_packet_balance: String? = null
    /**
     * Balances such as this one and red_packet_balance are strings, so callers must parse them
     * before doing arithmetic.
     */
    var now_money: String? = null  //用户余额
    var level: String? = null
    var pay_count: Int? = null
    var spread_count: Int? = null
    var addres: String? = null
    var record_phone: String? = null
    var overdue_time: Int? = null
    var is_auth: String? = null
    /**
     * This is the only non-nullable field, and it is set apart from pay_vip_status.
     */
    var vip: Boolean = false


    var collectCount: Int? = null
    var pay_vip_status: Boolean? = null  //是否开通会员
    var today_earning: String? = null
    var month_earning: String? = null
    var last_month_earning: String? = null
    var notice: String? = null

    /**
     * OrderStatus is Serializable as well, so serializing a UserInfo carries the nested counts
     * along.
     */
    var orderStatusNum: OrderStatus? = null

}
