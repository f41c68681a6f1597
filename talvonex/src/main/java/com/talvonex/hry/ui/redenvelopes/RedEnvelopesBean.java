/*
 * Holds one row of the list that RedEnvelopesDetailsActivity parses with fastjson from the "list"
 * array of its response, along with a nested SkipBean read from the row's "skip" object. Almost
 * every value is a String, including prices, progress figures, counts and colours, so any
 * arithmetic, comparison or colour use has to convert the value first. The activity, for example,
 * passes each colour string it shows through ColorUtils.colorStr2Color. The two boolean flags,
 * select and selectClass, start false. All fields are private and reached through getter and
 * setter pairs, and a field whose key is missing from the JSON keeps its Java default, null or
 * false.
 */
package com.talvonex.hry.ui.redenvelopes;

import java.util.List;

/**
 * No setter validates anything: null, empty or malformed strings are stored exactly as given. Any
 * checks fall to whoever reads the value.
 */
public class RedEnvelopesBean {

    /**
     * Identifiers are kept as the text of the JSON value, so no width limit applies and nothing is
     * lost to number parsing. Compare them with equals, since == only checks whether two
     * references are the same object.
     */
    private String id;
    private String name;
    private String order_id;
    /**
     * This is null whenever the row carries no "skip" object, so code reading SkipBean fields must
     * check it first. getSkip returns this same instance, not a copy, so changes made through it
     * alter this row.
     */
    private SkipBean skip;
    private String icon;
    /**
     * Each *_color string is set on its own. Nothing links reward_color to reward, so either may
     * be null while the other is filled, and a reader has to handle both cases.
     */
    private String reward;
    private String reward_color;
    private String reward_str;
    private String title;
    private String title_color;
    /**
     * date, time and endTime are plain text and are never parsed here, so their format is whatever
     * the JSON carries. Sorting them as strings only matches time order when that format is
     * fixed-width and runs from the largest unit to the smallest.
     */
    private String date;
    private String color;
    private String color1;
    private String icon1;
    private String str;
    /**
     * status, audit_status, is_send, is_need_login and the *_onoff values of SkipBean are text,
     * not numbers or booleans. A check written as "1".equals(getStatus()) copes with null, while
     * getStatus().equals("1") would throw NullPointerException.
     */
    private String status;
    private String status_color;
    private String btn_title;
    private String btn_str;
    private String btn_bj;
    private String btn_color;
    private String desc;
    private String desc_color;
    /**
     * This flag defaults to false and becomes true only through setSelect or a "select" key in the
     * JSON. It lives on the object, so each fresh parse in the activity yields new beans with the
     * flag back at its default.
     */
    private boolean select = false;
    private String img;
    /**
     * The activity's adapter writes type and type_color into tv_title, and time and time_color
     * into tv_time.
     */
    private String type;
    private String time;
    private String type_color;
    private String time_color;
    private String wms_number;
    private String wms_status;
    /**
     * nowIntegral, oldIntegral, interal and the price fields hold numbers as text. Parsing them
     * throws when the text is null or empty, so check before converting.
     */
    private String nowIntegral;
    private String oldIntegral;
    /**
     * interal and interal_color are what the activity's adapter writes into tv_price.
     */
    private String interal;
    private String interal_color;
    private String tp_price_str;
    private String red_packet_str;
    private String free_str;
    private String free_str_color;
    private String goods_img;
    /**
     * now_progress and progress are separate strings, so a ratio needs both parsed first. For
     * example, "3" over "10" gives 0 with int division and 0.3 with double. If progress is "0",
     * int division throws ArithmeticException and double division gives Infinity or NaN.
     */
    private String now_progress;
    private String progress;
    private String share;
    private String share_bj;
    private String share_color;
    private String wms_status_title;
    private String wms_status_color;
    /**
     * Nothing in this class picks between selectimg and unselectimg based on the select flag; the
     * two strings are stored as given.
     */
    private String selectimg;
    private String unselectimg;
    /**
     * Amounts such as red_packet_price, price and old_price are neither rounded nor formatted
     * here. If they are converted, BigDecimal keeps a value like "0.10" exact, where double would
     * not.
     */
    private String red_packet_price;
    private String free_voucher;
    private String see_wl;
    private String see_wl_bj;
    private String see_wl_color;
    private String old_price;
    private String old_price_color;
    private String price;
    private String price_color;
    private String imgPic;
    private String hide;
    private String sales;
    private String audit_status;
    private String fail_reason;
    private String is_send;
    private String reason;

    /**
     * This flag is independent of select: setting one never changes the other, and both start
     * false.
     */
    private boolean selectClass = false;//是否选中

    public boolean isSelectClass() {
        return selectClass;
    }

    public void setSelectClass(boolean selectClass) {
        this.selectClass = selectClass;
    }

    public String getBtn_bgcolor() {
        return btn_bgcolor;
    }

    public void setBtn_bgcolor(String btn_bgcolor) {
        this.btn_bgcolor = btn_bgcolor;
    }

    /**
     * The field is declared after its accessors. Field order has no effect in Java, so btn_bgcolor
     * behaves like the fields listed above and starts null.
     */
    private String btn_bgcolor;

    public String getSales_str() {
        return sales_str;
    }

    public void setSales_str(String sales_str) {
        this.sales_str = sales_str;
    }

    /**
     * sales and sales_str are two separate strings, and nothing keeps them consistent.
     */
    private String sales_str;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The is-prefixed getter and setSelect give the bean property the name select, the same as the
     * field.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelectimg() {
        return selectimg;
    }

    public void setSelectimg(String selectimg) {
        this.selectimg = selectimg;
    }

    public String getUnselectimg() {
        return unselectimg;
    }

    public void setUnselectimg(String unselectimg) {
        this.unselectimg = unselectimg;
    }

    public String getBtn_bj() {
        return btn_bj;
    }

    public void setBtn_bj(String btn_bj) {
        this.btn_bj = btn_bj;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public String getBtn_str() {
        return btn_str;
    }

    public void setBtn_str(String btn_str) {
        this.btn_str = btn_str;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward_color() {
        return reward_color;
    }

    public void setReward_color(String reward_color) {
        this.reward_color = reward_color;
    }

    public String getReward_str() {
        return reward_str;
    }

    public void setReward_str(String reward_str) {
        this.reward_str = reward_str;
    }

    public SkipBean getSkip() {
        return skip;
    }

    public void setSkip(SkipBean skip) {
        this.skip = skip;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Like btn_bgcolor, this is declared after its accessors; it is stored as text and never
     * parsed as a date here.
     */
    private String endTime;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNowIntegral() {
        return nowIntegral;
    }

    public void setNowIntegral(String nowIntegral) {
        this.nowIntegral = nowIntegral;
    }

    public String getOldIntegral() {
        return oldIntegral;
    }

    public void setOldIntegral(String oldIntegral) {
        this.oldIntegral = oldIntegral;
    }


    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getWms_number() {
        return wms_number;
    }

    public void setWms_number(String wms_number) {
        this.wms_number = wms_number;
    }

    public String getWms_status() {
        return wms_status;
    }

    public void setWms_status(String wms_status) {
        this.wms_status = wms_status;
    }


    public String getInteral() {
        return interal;
    }

    public void setInteral(String interal) {
        this.interal = interal;
    }

    public String getInteral_color() {
        return interal_color;
    }

    public void setInteral_color(String interal_color) {
        this.interal_color = interal_color;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_color() {
        return time_color;
    }

    public void setTime_color(String time_color) {
        this.time_color = time_color;
    }

    public String getType_color() {
        return type_color;
    }

    public void setType_color(String type_color) {
        this.type_color = type_color;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public void setBtn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    public String getWms_status_color() {
        return wms_status_color;
    }

    public void setWms_status_color(String wms_status_color) {
        this.wms_status_color = wms_status_color;
    }

    public String getWms_status_title() {
        return wms_status_title;
    }

    public void setWms_status_title(String wms_status_title) {
        this.wms_status_title = wms_status_title;
    }

    public String getNow_progress() {
        return now_progress;
    }

    public void setNow_progress(String now_progress) {
        this.now_progress = now_progress;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRed_packet_price() {
        return red_packet_price;
    }

    public void setRed_packet_price(String red_packet_price) {
        this.red_packet_price = red_packet_price;
    }

    public String getRed_packet_str() {
        return red_packet_str;
    }

    public void setRed_packet_str(String red_packet_str) {
        this.red_packet_str = red_packet_str;
    }

    public String getTp_price_str() {
        return tp_price_str;
    }

    public void setTp_price_str(String tp_price_str) {
        this.tp_price_str = tp_price_str;
    }

    public String getFree_str() {
        return free_str;
    }

    public void setFree_str(String free_str) {
        this.free_str = free_str;
    }

    public String getFree_str_color() {
        return free_str_color;
    }

    public void setFree_str_color(String free_str_color) {
        this.free_str_color = free_str_color;
    }

    public String getFree_voucher() {
        return free_voucher;
    }

    public void setFree_voucher(String free_voucher) {
        this.free_voucher = free_voucher;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getOld_price_color() {
        return old_price_color;
    }

    public void setOld_price_color(String old_price_color) {
        this.old_price_color = old_price_color;
    }

    public String getPrice_color() {
        return price_color;
    }

    public void setPrice_color(String price_color) {
        this.price_color = price_color;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSee_wl() {
        return see_wl;
    }

    public void setSee_wl(String see_wl) {
        this.see_wl = see_wl;
    }

    public String getSee_wl_bj() {
        return see_wl_bj;
    }

    public void setSee_wl_bj(String see_wl_bj) {
        this.see_wl_bj = see_wl_bj;
    }

    public String getSee_wl_color() {
        return see_wl_color;
    }

    public void setSee_wl_color(String see_wl_color) {
        this.see_wl_color = see_wl_color;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare_bj() {
        return share_bj;
    }

    public void setShare_bj(String share_bj) {
        this.share_bj = share_bj;
    }

    public String getShare_color() {
        return share_color;
    }

    public void setShare_color(String share_color) {
        this.share_color = share_color;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getImgPic() {
        return imgPic;
    }

    public void setImgPic(String imgPic) {
        this.imgPic = imgPic;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelect_color() {
        return select_color;
    }

    public void setSelect_color(String select_color) {
        this.select_color = select_color;
    }

    /**
     * This is the last of the outer fields; like the others it is null until set.
     */
    private String select_color;

    /**
     * Being static, the class holds no reference to an enclosing RedEnvelopesBean. It therefore
     * has a real no-argument constructor that a reflection-based parser can call.
     */
    public static class SkipBean {

        private String type;
        private String url;
        private String UIIdentifier;
        private String SkipUIIdentifier;
        /**
         * dtk_goods_onoff, yhq_onoff and goods_pd_onoff are kept as text, not booleans, so test
         * them with equals against the expected value.
         */
        private String dtk_goods_onoff;
        private String yhq_onoff;
        /**
         * start_price and end_price are separate strings, so a range check needs both parsed.
         * Compared as text, "10".compareTo("9") is negative, which reverses the numeric order.
         */
        private String start_price;
        private String end_price;
        private String goodslist_img;
        private String img;
        private String share_title;
        private String share_content;
        private String show_name;
        private String goods_title;
        private String goods_sales;
        private String share_img;
        private String shop_type;
        private String commission;
        private String fnuo_id;
        private String getGoodsType;
        private String goodsInfo;
        /**
         * The wildcard element type gives the parser no class for the entries, so readers get
         * whatever objects it produced and must check and cast each element. Nothing except null
         * can be added through these references.
         */
        private List<?> goods_detail;
        private List<?> goods_msg;

        public String getSkipUIIdentifier() {
            return SkipUIIdentifier;
        }

        /**
         * The field is assigned without this. because the parameter's lower-case first letter
         * makes its name differ from the field's. If the parameter were renamed to match, this
         * line would assign the parameter to itself and the field would stay null.
         */
        public void setSkipUIIdentifier(String skipUIIdentifier) {
            SkipUIIdentifier = skipUIIdentifier;
        }

        public String getUIIdentifier() {
            return UIIdentifier;
        }

        /**
         * Here the parameter has the field's exact name and hides it, so this. is required.
         * Without it, the value would go back into the parameter and the field would keep its old
         * value.
         */
        public void setUIIdentifier(String UIIdentifier) {
            this.UIIdentifier = UIIdentifier;
        }

        public String getCheck_font_color() {
            return check_font_color;
        }

        public void setCheck_font_color(String check_font_color) {
            this.check_font_color = check_font_color;
        }

        /**
         * check_font_color and font_color are declared among the accessors; like every other
         * String field they start null.
         */
        private String check_font_color;

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getDtk_goods_onoff() {
            return dtk_goods_onoff;
        }

        public void setDtk_goods_onoff(String dtk_goods_onoff) {
            this.dtk_goods_onoff = dtk_goods_onoff;
        }

        public String getEnd_price() {
            return end_price;
        }

        public void setEnd_price(String end_price) {
            this.end_price = end_price;
        }

        public String getFnuo_id() {
            return fnuo_id;
        }

        public void setFnuo_id(String fnuo_id) {
            this.fnuo_id = fnuo_id;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        /**
         * The field itself is named getGoodsType, so its getter carries the prefix twice and the
         * bean property name is getGoodsType.
         */
        public String getGetGoodsType() {
            return getGoodsType;
        }

        public void setGetGoodsType(String getGoodsType) {
            this.getGoodsType = getGoodsType;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        private String font_color;

        public String getGoods_pd_onoff() {
            return goods_pd_onoff;
        }

        public void setGoods_pd_onoff(String goods_pd_onoff) {
            this.goods_pd_onoff = goods_pd_onoff;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public void setGoods_sales(String goods_sales) {
            this.goods_sales = goods_sales;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_type_name() {
            return goods_type_name;
        }

        public void setGoods_type_name(String goods_type_name) {
            this.goods_type_name = goods_type_name;
        }

        public String getGoodslist_img() {
            return goodslist_img;
        }

        public void setGoodslist_img(String goodslist_img) {
            this.goodslist_img = goodslist_img;
        }

        public String getGoodslist_str() {
            return goodslist_str;
        }

        public void setGoodslist_str(String goodslist_str) {
            this.goodslist_str = goodslist_str;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIntegral_id() {
            return integral_id;
        }

        public void setIntegral_id(String integral_id) {
            this.integral_id = integral_id;
        }

        public String getIs_need_login() {
            return is_need_login;
        }

        public void setIs_need_login(String is_need_login) {
            this.is_need_login = is_need_login;
        }

        public String getJsonInfo() {
            return jsonInfo;
        }

        public void setJsonInfo(String jsonInfo) {
            this.jsonInfo = jsonInfo;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getShow_type_str() {
            return show_type_str;
        }

        public void setShow_type_str(String show_type_str) {
            this.show_type_str = show_type_str;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        public String getYhq_onoff() {
            return yhq_onoff;
        }

        public void setYhq_onoff(String yhq_onoff) {
            this.yhq_onoff = yhq_onoff;
        }

        /**
         * These fields are declared after the accessors that use them, which Java allows; they
         * start null.
         */
        private String name;
        private String show_type_str;
        private String view_type;
        private String is_need_login;
        private String integral_id;
        private String jsonInfo;
        private String goodslist_str;
        private String goods_pd_onoff;
        private String goods_type_name;
        private String keyword;

        /**
         * This returns the stored list object itself, not a copy, so clearing it or removing
         * entries through the returned reference changes this bean.
         */
        public List<?> getGoods_detail() {
            return goods_detail;
        }

        public void setGoods_detail(List<?> goods_detail) {
            this.goods_detail = goods_detail;
        }

        public List<?> getGoods_msg() {
            return goods_msg;
        }

        public void setGoods_msg(List<?> goods_msg) {
            this.goods_msg = goods_msg;
        }
    }
}
