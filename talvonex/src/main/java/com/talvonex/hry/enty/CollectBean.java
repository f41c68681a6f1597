/*
 * Holds one record as a flat set of String properties plus five nested objects, each exposed
 * through a get/set pair that stores or returns the reference with no conversion, check or copy.
 * Nothing is computed here: an instance starts with every field null through the implicit
 * no-argument constructor and is filled by calling setters, after which each getter returns
 * exactly what was last stored. The five static nested classes declare one identical set of eight
 * String fields yet are separate types, so a value of one cannot be assigned to a field meant for
 * another. No call order is required, and no state is shared between instances.
 */
package com.talvonex.hry.enty;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one. No equals,
 * hashCode or toString is overridden, so two instances holding identical values compare unequal
 * and hash differently, and a set or map will keep both instead of dropping one as a duplicate.
 */
public class CollectBean {
    /**
     * id, goodsid, uid and every other String field keep whatever text they are given. An empty
     * string and null are stored as distinct values, and nothing in this class trims, parses or
     * rejects input.
     */
    private String id;
    private String goodsid;
    private String uid;
    /**
     * time is kept as text with no format enforced, so any conversion to a date or number happens
     * outside this class.
     */
    private String time;
    private String open_iid;
    private String type;
    private String store_id;
    /**
     * jd_url and the other url-named fields, such as pg_url, fnuo_url, yhq_url and url, are plain
     * Strings, and nothing here checks that their text forms a valid address.
     */
    private String jd_url;
    private String shop_id;
    private String pdd;
    private String jd;
    private String fnuo_id;
    private String shop_type;
    private String goods_title;
    private String goods_img;
    /**
     * goods_price, goods_cost_price, commission and yhq_price are typed String like every scalar
     * field here, so sorting them as text puts "10" before "9". Numeric work needs a parse by the
     * caller, which also has to handle null when the field was never set.
     */
    private String goods_price;
    private String goods_cost_price;
    private String highcommission_wap_url;
    private String commission;
    private String yhq;
    private String yhq_price;
    private String fan_all_str;
    private String mylike_all_msg;
    private String pg_url;
    private String fcommission;
    private String fbili;
    private String zhe;
    private String fcommissionshow;
    private String fnuo_url;
    /**
     * The field itself is named getGoodsType, so its accessors become getGetGoodsType and
     * setGetGoodsType. JavaBeans introspection strips the leading "get" of the accessor and lowers
     * the next letter, giving the property name getGoodsType, which matches the field.
     */
    private String getGoodsType;
    private String ico;
    /**
     * is_hide_fl, is_hide_sharefl, is_qiangguang, is_qg and the other is_ fields are Strings, not
     * booleans, so their getters are named getIs_... rather than is.... Any test on them is a
     * string comparison made by the caller, and an unset one reads as null rather than false.
     */
    private String is_hide_fl;
    private String is_hide_sharefl;
    private String is_qiangguang;
    private String is_qg;
    private String fxz;
    private String fx_commission;
    private String goods_description;
    private String is_extend;
    private String fx_commission_bili;
    private String provcity;
    /**
     * ciry keeps this exact spelling in the field and in both accessors, so any mapping that
     * matches values by field or property name looks for ciry. Renaming the field or its accessors
     * would stop such a mapping from filling it.
     */
    private String ciry;
    private String goods_sales;
    private String shop_title;
    private String str_count;
    private String goods_ico_one;
    private String shop_img;
    private String share_img;
    private String goods_store_img;
    private String goods_fanli_bjimg;
    private String goods_quanfont_bjimg;
    private String goods_quanbj_bjimg;
    private String goodsyhqstr_color;
    private String goodsfcommissionstr_color;
    private String taoqianggou_quan_color;
    private String remind;
    private String qg_time;
    private String taoqianggou_quan_img;
    private String taoqianggou_remind_img;
    private String taoqianggou_cancelremind_img;
    private String goods_sales_ico;
    private String goods_sharezhuan_img;
    private String goodssharestr_color;
    private String yhq_url;
    private String is_tlj;
    private String one_tlj_val;
    private String yhq_use_time;
    private String is_dq_yhqurl;
    private String video;
    /**
     * img_sjz through btn_zgz hold references to nested objects and start null. Their getters hand
     * back the same object that was set, so changing a field on the returned object changes what
     * this instance holds.
     */
    private ImgSjzBean img_sjz;
    private ImgFxzBean img_fxz;
    private BtnFxzBean btn_fxz;
    private MidZgzBean mid_zgz;
    private BtnZgzBean btn_zgz;
    private String return_title;
    /**
     * mypage_no_collet1 and mypage_no_collet are independent fields, so setting one leaves the
     * other untouched.
     */
    private String mypage_no_collet1;
    private String mypage_no_collet;
    private String mypage_jump_skip;
    private String mypage_jump_btn;
    private String fcommission_str;
    /**
     * SkipUIIdentifier starts with a capital, unlike the other fields. Introspection of
     * getSkipUIIdentifier lowers only the first letter, because "Sk" is not two capitals, and
     * gives the property name skipUIIdentifier. A field-based name and a property-based name
     * therefore differ for this one value.
     */
    private String SkipUIIdentifier;
    /**
     * For this field introspection keeps the capitals. The first two letters of "UIIdentifier" are
     * both upper case, so the property name derived from getUIIdentifier stays UIIdentifier and
     * matches the field.
     */
    private String UIIdentifier;
    private String img;
    private String name;
    private String view_type;
    private String goodslist_img;
    private String goodslist_str;
    private String is_need_login;
    private String url;
    private String integral_id;
    /**
     * start_price and end_price are independent Strings, and nothing checks that either one parses
     * or that one is below the other.
     */
    private String start_price;
    private String end_price;
    private String keyword;
    /**
     * yhq_onoff, goods_pd_onoff and dtk_goods_onoff are Strings like the is_ fields. This class
     * defines no on or off value, so callers decide which text counts as each.
     */
    private String yhq_onoff;
    private String goods_pd_onoff;
    private String dtk_goods_onoff;
    private String show_type_str;
    private String goods_type_name;
    private String share_title;
    private String share_content;
    /**
     * goodsInfo and jsonInfo are held as opaque text. Nothing here parses or validates their
     * contents, so any structure inside them is read elsewhere.
     */
    private String goodsInfo;
    private String jsonInfo;
    private String check_font_color;
    private String font_color;
    private String show_name;

    /**
     * Each getter below returns its stored reference directly, and a never-set field returns null,
     * so a caller that calls a method on the result needs a null check first.
     */
    public String getYhq_url() {
        return yhq_url;
    }

    /**
     * Each setter below overwrites its field without validation. Passing null clears the value,
     * and a later call replaces an earlier one with no record kept.
     */
    public void setYhq_url(String yhq_url) {
        this.yhq_url = yhq_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOpen_iid() {
        return open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getJd_url() {
        return jd_url;
    }

    public void setJd_url(String jd_url) {
        this.jd_url = jd_url;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPdd() {
        return pdd;
    }

    public void setPdd(String pdd) {
        this.pdd = pdd;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public void setFnuo_id(String fnuo_id) {
        this.fnuo_id = fnuo_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_cost_price() {
        return goods_cost_price;
    }

    public void setGoods_cost_price(String goods_cost_price) {
        this.goods_cost_price = goods_cost_price;
    }

    public String getHighcommission_wap_url() {
        return highcommission_wap_url;
    }

    public void setHighcommission_wap_url(String highcommission_wap_url) {
        this.highcommission_wap_url = highcommission_wap_url;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getYhq() {
        return yhq;
    }

    public void setYhq(String yhq) {
        this.yhq = yhq;
    }

    public String getYhq_price() {
        return yhq_price;
    }

    public void setYhq_price(String yhq_price) {
        this.yhq_price = yhq_price;
    }

    public String getFan_all_str() {
        return fan_all_str;
    }

    public void setFan_all_str(String fan_all_str) {
        this.fan_all_str = fan_all_str;
    }

    public String getMylike_all_msg() {
        return mylike_all_msg;
    }

    public void setMylike_all_msg(String mylike_all_msg) {
        this.mylike_all_msg = mylike_all_msg;
    }

    public String getPg_url() {
        return pg_url;
    }

    public void setPg_url(String pg_url) {
        this.pg_url = pg_url;
    }

    public String getFcommission() {
        return fcommission;
    }

    public void setFcommission(String fcommission) {
        this.fcommission = fcommission;
    }

    public String getFbili() {
        return fbili;
    }

    public void setFbili(String fbili) {
        this.fbili = fbili;
    }

    public String getZhe() {
        return zhe;
    }

    public void setZhe(String zhe) {
        this.zhe = zhe;
    }

    public String getFcommissionshow() {
        return fcommissionshow;
    }

    public void setFcommissionshow(String fcommissionshow) {
        this.fcommissionshow = fcommissionshow;
    }

    public String getFnuo_url() {
        return fnuo_url;
    }

    public void setFnuo_url(String fnuo_url) {
        this.fnuo_url = fnuo_url;
    }

    /**
     * Returns the field named getGoodsType. The doubled prefix in this method's name comes from
     * that field name and not from any nested lookup.
     */
    public String getGetGoodsType() {
        return getGoodsType;
    }

    public void setGetGoodsType(String getGoodsType) {
        this.getGoodsType = getGoodsType;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIs_hide_fl() {
        return is_hide_fl;
    }

    public void setIs_hide_fl(String is_hide_fl) {
        this.is_hide_fl = is_hide_fl;
    }

    public String getIs_hide_sharefl() {
        return is_hide_sharefl;
    }

    public void setIs_hide_sharefl(String is_hide_sharefl) {
        this.is_hide_sharefl = is_hide_sharefl;
    }

    public String getIs_qiangguang() {
        return is_qiangguang;
    }

    public void setIs_qiangguang(String is_qiangguang) {
        this.is_qiangguang = is_qiangguang;
    }

    public String getIs_qg() {
        return is_qg;
    }

    public void setIs_qg(String is_qg) {
        this.is_qg = is_qg;
    }

    public String getFxz() {
        return fxz;
    }

    public void setFxz(String fxz) {
        this.fxz = fxz;
    }

    public String getFx_commission() {
        return fx_commission;
    }

    public void setFx_commission(String fx_commission) {
        this.fx_commission = fx_commission;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public String getIs_extend() {
        return is_extend;
    }

    public void setIs_extend(String is_extend) {
        this.is_extend = is_extend;
    }

    public String getFx_commission_bili() {
        return fx_commission_bili;
    }

    public void setFx_commission_bili(String fx_commission_bili) {
        this.fx_commission_bili = fx_commission_bili;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public String getCiry() {
        return ciry;
    }

    public void setCiry(String ciry) {
        this.ciry = ciry;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getStr_count() {
        return str_count;
    }

    public void setStr_count(String str_count) {
        this.str_count = str_count;
    }

    public String getGoods_ico_one() {
        return goods_ico_one;
    }

    public void setGoods_ico_one(String goods_ico_one) {
        this.goods_ico_one = goods_ico_one;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getGoods_store_img() {
        return goods_store_img;
    }

    public void setGoods_store_img(String goods_store_img) {
        this.goods_store_img = goods_store_img;
    }

    public String getGoods_fanli_bjimg() {
        return goods_fanli_bjimg;
    }

    public void setGoods_fanli_bjimg(String goods_fanli_bjimg) {
        this.goods_fanli_bjimg = goods_fanli_bjimg;
    }

    public String getGoods_quanfont_bjimg() {
        return goods_quanfont_bjimg;
    }

    public void setGoods_quanfont_bjimg(String goods_quanfont_bjimg) {
        this.goods_quanfont_bjimg = goods_quanfont_bjimg;
    }

    public String getGoods_quanbj_bjimg() {
        return goods_quanbj_bjimg;
    }

    public void setGoods_quanbj_bjimg(String goods_quanbj_bjimg) {
        this.goods_quanbj_bjimg = goods_quanbj_bjimg;
    }

    public String getGoodsyhqstr_color() {
        return goodsyhqstr_color;
    }

    public void setGoodsyhqstr_color(String goodsyhqstr_color) {
        this.goodsyhqstr_color = goodsyhqstr_color;
    }

    public String getGoodsfcommissionstr_color() {
        return goodsfcommissionstr_color;
    }

    public void setGoodsfcommissionstr_color(String goodsfcommissionstr_color) {
        this.goodsfcommissionstr_color = goodsfcommissionstr_color;
    }

    public String getTaoqianggou_quan_color() {
        return taoqianggou_quan_color;
    }

    public void setTaoqianggou_quan_color(String taoqianggou_quan_color) {
        this.taoqianggou_quan_color = taoqianggou_quan_color;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getQg_time() {
        return qg_time;
    }

    public void setQg_time(String qg_time) {
        this.qg_time = qg_time;
    }

    public String getTaoqianggou_quan_img() {
        return taoqianggou_quan_img;
    }

    public void setTaoqianggou_quan_img(String taoqianggou_quan_img) {
        this.taoqianggou_quan_img = taoqianggou_quan_img;
    }

    public String getTaoqianggou_remind_img() {
        return taoqianggou_remind_img;
    }

    public void setTaoqianggou_remind_img(String taoqianggou_remind_img) {
        this.taoqianggou_remind_img = taoqianggou_remind_img;
    }

    public String getTaoqianggou_cancelremind_img() {
        return taoqianggou_cancelremind_img;
    }

    public void setTaoqianggou_cancelremind_img(String taoqianggou_cancelremind_img) {
        this.taoqianggou_cancelremind_img = taoqianggou_cancelremind_img;
    }

    public String getGoods_sales_ico() {
        return goods_sales_ico;
    }

    public void setGoods_sales_ico(String goods_sales_ico) {
        this.goods_sales_ico = goods_sales_ico;
    }

    public String getGoods_sharezhuan_img() {
        return goods_sharezhuan_img;
    }

    public void setGoods_sharezhuan_img(String goods_sharezhuan_img) {
        this.goods_sharezhuan_img = goods_sharezhuan_img;
    }

    public String getGoodssharestr_color() {
        return goodssharestr_color;
    }

    public void setGoodssharestr_color(String goodssharestr_color) {
        this.goodssharestr_color = goodssharestr_color;
    }

    public String getIs_tlj() {
        return is_tlj;
    }

    public void setIs_tlj(String is_tlj) {
        this.is_tlj = is_tlj;
    }

    public String getOne_tlj_val() {
        return one_tlj_val;
    }

    public void setOne_tlj_val(String one_tlj_val) {
        this.one_tlj_val = one_tlj_val;
    }

    public String getYhq_use_time() {
        return yhq_use_time;
    }

    public void setYhq_use_time(String yhq_use_time) {
        this.yhq_use_time = yhq_use_time;
    }

    public String getIs_dq_yhqurl() {
        return is_dq_yhqurl;
    }

    public void setIs_dq_yhqurl(String is_dq_yhqurl) {
        this.is_dq_yhqurl = is_dq_yhqurl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the live nested object, not a copy, and returns null until setImg_sjz has been
     * called, so its fields should be read only after a null check.
     */
    public ImgSjzBean getImg_sjz() {
        return img_sjz;
    }

    /**
     * Stores the given reference as is. If the same ImgSjzBean is passed to two CollectBean
     * instances, both share it, and a change made through one is seen by the other.
     */
    public void setImg_sjz(ImgSjzBean img_sjz) {
        this.img_sjz = img_sjz;
    }

    public ImgFxzBean getImg_fxz() {
        return img_fxz;
    }

    public void setImg_fxz(ImgFxzBean img_fxz) {
        this.img_fxz = img_fxz;
    }

    public BtnZgzBean getBtn_zgz() {
        return btn_zgz;
    }

    public void setBtn_zgz(BtnZgzBean btn_zgz) {
        this.btn_zgz = btn_zgz;
    }

    public BtnFxzBean getBtn_fxz() {
        return btn_fxz;
    }

    public void setBtn_fxz(BtnFxzBean btn_fxz) {
        this.btn_fxz = btn_fxz;
    }

    public MidZgzBean getMid_zgz() {
        return mid_zgz;
    }

    public void setMid_zgz(MidZgzBean mid_zgz) {
        this.mid_zgz = mid_zgz;
    }

    public String getFcommission_str() {
        return fcommission_str;
    }

    public void setFcommission_str(String fcommission_str) {
        this.fcommission_str = fcommission_str;
    }

    public String getReturn_title() {
        return return_title;
    }

    public void setReturn_title(String return_title) {
        this.return_title = return_title;
    }

    public String getMypage_no_collet1() {
        return mypage_no_collet1;
    }

    public void setMypage_no_collet1(String mypage_no_collet1) {
        this.mypage_no_collet1 = mypage_no_collet1;
    }

    public String getMypage_no_collet() {
        return mypage_no_collet;
    }

    public void setMypage_no_collet(String mypage_no_collet) {
        this.mypage_no_collet = mypage_no_collet;
    }

    public String getMypage_jump_skip() {
        return mypage_jump_skip;
    }

    public void setMypage_jump_skip(String mypage_jump_skip) {
        this.mypage_jump_skip = mypage_jump_skip;
    }

    public String getMypage_jump_btn() {
        return mypage_jump_btn;
    }

    public void setMypage_jump_btn(String mypage_jump_btn) {
        this.mypage_jump_btn = mypage_jump_btn;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    /**
     * This unqualified assignment reaches the field only because the parameter starts with a
     * lower-case s. If the parameter were renamed to SkipUIIdentifier, it would shadow the field,
     * and the line would assign the parameter to itself and leave the field null.
     */
    public void setSkipUIIdentifier(String skipUIIdentifier) {
        SkipUIIdentifier = skipUIIdentifier;
    }

    public String getUIIdentifier() {
        return UIIdentifier;
    }

    /**
     * Here the parameter has exactly the field's name, so "this." is required. Without it the line
     * would assign the parameter to itself.
     */
    public void setUIIdentifier(String UIIdentifier) {
        this.UIIdentifier = UIIdentifier;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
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

    public String getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(String is_need_login) {
        this.is_need_login = is_need_login;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntegral_id() {
        return integral_id;
    }

    public void setIntegral_id(String integral_id) {
        this.integral_id = integral_id;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getYhq_onoff() {
        return yhq_onoff;
    }

    public void setYhq_onoff(String yhq_onoff) {
        this.yhq_onoff = yhq_onoff;
    }

    public String getGoods_pd_onoff() {
        return goods_pd_onoff;
    }

    public void setGoods_pd_onoff(String goods_pd_onoff) {
        this.goods_pd_onoff = goods_pd_onoff;
    }

    public String getDtk_goods_onoff() {
        return dtk_goods_onoff;
    }

    public void setDtk_goods_onoff(String dtk_goods_onoff) {
        this.dtk_goods_onoff = dtk_goods_onoff;
    }

    public String getShow_type_str() {
        return show_type_str;
    }

    public void setShow_type_str(String show_type_str) {
        this.show_type_str = show_type_str;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public String getCheck_font_color() {
        return check_font_color;
    }

    public void setCheck_font_color(String check_font_color) {
        this.check_font_color = check_font_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    /**
     * This class is static, so it can be created with new CollectBean.ImgSjzBean() without an
     * enclosing CollectBean. Its eight String fields are null until set, and no rule links them,
     * so is_show, bili and the rest are taken as given.
     */
    public static class ImgSjzBean {
        private String img;
        private String bili;
        private String is_show;
        private String str;
        private String str1;
        private String bjcolor;
        private String fontcolor;
        private String img1;

        /**
         * img1 is a separate field from img, so a caller that sets only img will read null here.
         */
        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * bili is stored as text like the rest, and no range or format is enforced here.
         */
        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        /**
         * is_show is a String, so an unset value reads as null rather than false, and any test of
         * it is a string comparison made by the caller.
         */
        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getBjcolor() {
            return bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }
    }

    /**
     * Declares the same eight fields as ImgSjzBean but is a distinct type. Moving values from one
     * to the other takes eight getter and setter calls, because neither extends or converts to the
     * other.
     */
    public static class ImgFxzBean {
        private String img;
        private String bili;
        private String is_show;
        private String str;
        private String str1;
        private String bjcolor;
        private String fontcolor;
        private String img1;

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        /**
         * bjcolor and fontcolor are kept as raw strings with no format check, so a malformed value
         * only shows up where a caller interprets it.
         */
        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getBjcolor() {
            return bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Another copy of the same field set. A change to the field list of one of the five nested
     * classes is not carried over to the others, so they stay aligned only if each one is edited.
     */
    public static class BtnFxzBean {
        private String img;
        private String bili;
        private String is_show;
        private String str;
        private String str1;
        private String bjcolor;
        private String fontcolor;
        private String img1;

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getBjcolor() {
            return bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Held by mid_zgz. Like its siblings it has no constructor, equals or hashCode of its own, so
     * two instances with equal fields compare unequal.
     */
    public static class MidZgzBean {
        private String img;
        private String bili;
        private String is_show;
        private String str;
        private String str1;
        private String bjcolor;
        private String fontcolor;
        private String img1;

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getBjcolor() {
            return bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Held by btn_zgz. Its accessors are declared in a different order from its fields, which has
     * no effect because each pair touches only its own field.
     */
    public static class BtnZgzBean {
        private String img;
        private String bili;
        private String is_show;
        private String str;
        private String str1;
        private String bjcolor;
        private String fontcolor;
        private String img1;

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getBjcolor() {
            return bjcolor;
        }

        public void setBjcolor(String bjcolor) {
            this.bjcolor = bjcolor;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        /**
         * Returns null until setIs_show has been called, since no default value is assigned in
         * this class.
         */
        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
