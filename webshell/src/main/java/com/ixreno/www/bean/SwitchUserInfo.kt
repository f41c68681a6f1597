/*
 * Serializable user account record covering identity, contact, payment account, balance, referral,
 * level and login fields. Every property is a public nullable var that starts as null, so any
 * value not supplied stays null. The types vary: birthday, last_time, spread_time and overdue_time
 * are Int, while add_time is String, so callers must handle each field by its own type.
 */
package com.ixreno.www.bean

import java.io.Serializable

class SwitchUserInfo : Serializable {

    var uid: Int? = null
    var real_name: String? = null
    var sex: String? = null
    var birthday: Int? = null
    var card_id: String? = null
    var mark: String? = null
    var recommend_id: String? = null
    var direct_invite: String? = null
    var personalized_signature: String? = null
    var group_id: Int? = null
    var nickname: String? = null
    var avatar: String? = null
    var phone: String? = null
    var open_id: String? = null
    var token: String? = null
    var alipay_name: String? = null
    var alipay_account: String? = null
    var payment_code: String? = null
    var now_area: String? = null
    var add_source: String? = null
    var add_time: String? = null
    var last_time: Int? = null
    /**
     * Money amounts are strings, not numbers, so they must be parsed before any arithmetic.
     */
    var red_packet_balance: String? = null
    var now_money: String? = null
    var brokerage_price: String? = null
    var integral: Int? = null
    var partner_id: Int? = null
    var exp: String? = null
    var sign_num: Int? = null
    var status: Int? = null
    var level: Int? = null
    var spread_uid: Int? = null
    var spread_time: Int? = null
    var user_type: String? = null
    var is_promoter: Int? = null
    var pay_count: Int? = null
    var spread_count: Int? = null
    var addres: String? = null
    var adminid: Int? = null
    var login_type: String? = null
    var record_phone: String? = null
    var is_money_level: Int? = null
    var is_ever_level: Int? = null
    var overdue_time: Int? = null
    var uniqid: String? = null
    var is_auth: String? = null
}
