/*
 * Builds every server address once, when the class is first loaded, by joining one base with a
 * fixed path. The "api/" addresses are what screens pass to NetAccess.byPost, and NetResult judges
 * the replies. For the calls made by the screens shown here, the comments below give the params
 * each one sends and the reply fields each one reads.
 */
package com.talvonex.hry.network;

import com.talvonex.hry.R;
import com.talvonex.hry.push.MyApplication;

/**
 * 接口地址：服务器地址来自字符串资源 server_url（res/values/config.xml）
 */
public class Urls {

    /**
     * Read once in the static initializer through MyApplication.getContext(). If Urls loads before
     * MyApplication.onCreate has stored the context, that call yields null and class
     * initialisation fails, leaving every field here unusable. The resource must end with "/",
     * because each path is appended without one.
     */
    private static final String BASE = MyApplication.getContext().getString(R.string.server_url);

    // 页面地址（后面拼接参数）
    public static String DIS = BASE + "page/dis";
    /**
     * DIS and ImageROOT carry no "?", so appended parameters must begin the query themselves.
     */
    public static String ImageROOT = BASE + "page/root";
    /**
     * Already ends inside its query, so the caller appends only the nickname value. It lands right
     * after "=" exactly as given; nothing here encodes it.
     */
    public static String shake_url = BASE + "page/shake?nickname=";

    // 登录
    public static String three_login = BASE + "api/three_login";
    public static String FLASH_LOGIN = BASE + "api/flash_login";
    public static String FLASH_PHONE_LOGIN = BASE + "api/flash_phone_login";
    public static String PHONE_LOGIN_GET_CODE = BASE + "api/phone_login_get_code";
    public static String PHONE_LOGIN_VERIFICATION_CODE = BASE + "api/phone_login_verification_code";
    public static String get_code = BASE + "api/get_code";
    public static String check_code = BASE + "api/check_code";
    public static String updateuser = BASE + "api/updateuser";
    public static String info = BASE + "api/info";
    public static String basesetting = BASE + "api/basesetting";
    public static String CHECK_PASS_WORD = BASE + "api/check_pass_word";
    public static String SET_PASS_WORD = BASE + "api/set_pass_word";
    public static String PUSH_NOTICE = BASE + "api/push_notice";

    // 我的 / 赚钱
    public static String CUSTOM_ME_HEAD = BASE + "api/custom_me_head";
    public static String CUSTOM_COLLECT = BASE + "api/custom_collect";
    public static String CUSTOM_CANCEL_COLLECT = BASE + "api/custom_cancel_collect";
    public static String CUSTOM_CLEAR_COLLECT = BASE + "api/custom_clear_collect";
    public static String CUSTOM_MAKE_MONEY_HEAD = BASE + "api/custom_make_money_head";
    public static String CUSTOM_MAKE_MONEY_OTHER = BASE + "api/custom_make_money_other";
    public static String BIND_REFERRER = BASE + "api/bind_referrer";
    public static String BUYAGENT = BASE + "api/buyagent";

    // 商品
    public static String CUSTOM_SEARCH_PAGE = BASE + "api/custom_search_page";
    public static String NEWGOODS = BASE + "api/newgoods";
    public static String SEARCHTEXT = BASE + "api/searchtext";
    public static String NEWGOODSDETAIL = BASE + "api/newgoodsdetail";
    public static String PDDGOODSDETAIL = BASE + "api/pddgoodsdetail";
    public static String JDGOODSDETAIL = BASE + "api/jdgoodsdetail";
    public static String GOODS_DETAIL_PIC = BASE + "api/goods_detail_pic";
    public static String JINGPINTUIJIAN = BASE + "api/jingpintuijian";
    public static String add_like = BASE + "api/add_like";
    public static String delete_like = BASE + "api/delete_like";
    public static String ADDLINGQUANSTATUS = BASE + "api/addlingquanstatus";
    public static String LINGQUANSTATUS = BASE + "api/lingquanstatus";
    public static String GOODS_EVALUATION = BASE + "api/goods_evaluation";
    public static String TAOKOULING = BASE + "api/taokouling";
    public static String JD_GOODS_SEARCH = BASE + "api/jd_goods_search";
    public static String PDD_GOODS_SEARCH = BASE + "api/pdd_goods_search";
    public static String PDD_URL = BASE + "api/pdd_url";
    public static String ORDER_TRACK_USER = BASE + "api/order_track_user";
    public static String CREATESHARE = BASE + "api/createshare";
    public static String SHAKE_COUPON_GOODS = BASE + "api/shake_coupon_goods";
    public static String HOME_ADVERTISEMENT = BASE + "api/home_advertisement";
    public static String LOOK_VIDEO_FINISH = BASE + "api/look_video_finish";
    public static String PrivilegeHome = BASE + "api/privilege_home";

    // 消息 / 客服 / 会员支付
    public static String NOTICE_LIST = BASE + "api/notice_list";
    public static String KEFU = BASE + "api/kefu";
    /**
     * ChoosePaymentTypeActivity posts "id" and "isRenewal" here and reads data.order_id,
     * order_info, name and price from the reply.
     */
    public static String MEMBER_PAY_ORDER = BASE + "api/member_pay_order";
    /**
     * Posted with "order_id" only after the Alipay cashier answered "9000"; on success the screen
     * shows the reply's msg and closes.
     */
    public static String MEMBER_PAY_RESULT = BASE + "api/member_pay_result";

    // 订单 / 提现
    public static String ORDER_DETAILS_ONE = BASE + "api/order_details_one";
    /**
     * The path is "api/order_details"; ORDER_DETAILS_ONE differs only by the "_one" suffix.
     */
    public static String ORDER_DETAILS_ = BASE + "api/order_details";
    public static String CUSTOM_FIND_ORDER_PAGE = BASE + "api/custom_find_order_page";
    public static String FINDORDER = BASE + "api/findorder";
    public static String CUSTOM_WITHDRAW_PAGE = BASE + "api/custom_withdraw_page";
    public static String WITHDRAW_OPERATE = BASE + "api/withdraw_operate";
    /**
     * ManageAlipayActivity posts no params of its own here, only the token NetAccess adds when
     * signed in, and reads data.name and data.account; ALIPAY_SAVE takes "name" and "account"
     * back.
     */
    public static String ALIPAY_ACCOUNT = BASE + "api/alipay_account";
    public static String ALIPAY_SAVE = BASE + "api/alipay_save";

    // 好友
    public static String INVITE_FRIENDS_CLASS = BASE + "api/invite_friends_class";
    public static String INVITE_FRIENDS_LIST = BASE + "api/invite_friends_list";
    public static String INVITE_POSTER = BASE + "api/invite_poster";
    public static String CHAT_CONVERSATIONS = BASE + "api/chat_conversations";
    public static String CHAT_MESSAGES = BASE + "api/chat_messages";
    public static String CHAT_SEND = BASE + "api/chat_send";

    // 红包 / 商城 / 免单
    public static String RED_ENVELOPE_CENTER = BASE + "api/red_envelope_center";
    public static String RED_ENVELOPE_GET_REWARDER = BASE + "api/red_envelope_get_rewarder";
    public static String RED_ENVELOPE_SIGN = BASE + "api/red_envelope_sign";
    public static String RED_ENVELOPE_RECOMMEND = BASE + "api/red_envelope_recommend";
    public static String RED_ENVELOPES_DETAILS_LIST = BASE + "api/red_envelopes_details_list";
    public static String RED_ENVELOPE_SHOP_MAIN = BASE + "api/red_envelope_shop_main";
    public static String RED_ENVELOPE_SHOP_ORDER = BASE + "api/red_envelope_shop_order";
    public static String INTEGRAL_GOODS_CAR_LIST = BASE + "api/integral_goods_car_list";
    public static String INTEGRAL_GOODS_ADD_CAR = BASE + "api/integral_goods_add_car";
    public static String INTEGRAL_GOODS_DELETE_CAR = BASE + "api/integral_goods_delete_car";
    public static String FREE_SINGLE_CHANNEL = BASE + "api/free_single_channel";
    public static String FREE_SINGLE_CHANNEL_ORDER = BASE + "api/free_single_channel_order";
    public static String INTEGRAL_GOODS_DETAIL = BASE + "api/integral_goods_detail";
    public static String INTEGRAL_ORDER_MSG = BASE + "api/integral_order_msg";
    public static String INTEGRAL_ORDER_PAY = BASE + "api/integral_order_pay";
    /**
     * LogisticsActivity posts the order "id" and reads data.img, title, company, status, number
     * and list, each list entry carrying context and time.
     */
    public static String LOGISTICS = BASE + "api/logistics";
}
