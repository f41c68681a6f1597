/*
 * Holds one decoded entry of the feed plus the first marker: scalar values stay as text, the two
 * badges decode into ImgBean objects, and buttons and user lines decode into lists of BtnListBean
 * and OtherInfoBean. The lists start empty rather than null, while the badges start null. Unlike
 * HomeData, it implements neither Serializable nor Parcelable, so an instance cannot go into an
 * Intent extra as it stands.
 */
package com.talvonex.hry.enty;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖券：one page of the coupon video feed, a goods item with its video, the buttons beside it
 * (btn_list), other users' lines (other_info) and the two earning badges (img_sjz, img_fxz). An item
 * made in the app with first set is the newcomer's intro video.
 */
public class ShakeCoupon {

    /**
     * A primitive boolean, so it is false unless the reply sends this key or setFirst(true) is
     * called.
     */
    private boolean first;
    /**
     * id, fnuo_id and getGoodsType mirror the same keys as HomeData, but the two classes share no
     * code, so a change to one key must be made in both.
     */
    private String id;
    private String fnuo_id;
    private String getGoodsType;
    private String goods_title;
    /**
     * short_title and info are kept apart from goods_title, and nothing here falls back to
     * goods_title when they are missing.
     */
    private String short_title;
    private String info;
    private String goods_img;
    /**
     * Prices, sales and the yhq values are text as sent, so parse them before any arithmetic and
     * allow for null.
     */
    private String goods_price;
    private String goods_cost_price;
    /**
     * Several values have an image field of their own (goods_price_bjimg, goods_quanbj_bjimg,
     * fxz_bjimg); all are plain text, and any of them may be null.
     */
    private String goods_price_color;
    private String goods_price_bjimg;
    private String goods_sales;
    private String yhq;
    private String yhq_span;
    private String yhq_url;
    private String goodsyhqstr_color;
    private String goods_quanfont_bjimg;
    private String goods_quanbj_bjimg;
    private String fxz;
    private String fxz_bjimg;
    private String hhrshare_ptstr_color;
    private String shop_title;
    private String shop_img;
    private String store_img;
    /**
     * is_jump_store, is_mylike and is_show_goodsmsg are string flags, so compare them with equals
     * on the literal first, since a missing key leaves null.
     */
    private String is_jump_store;
    private String is_mylike;
    private String is_show_goodsmsg;
    private String video;
    /**
     * cart_icos and cart_bgimg are separate texts that the class never combines.
     */
    private String cart_icos;
    private String cart_bgimg;
    /**
     * tip_skip, tip_url and tip_id are three separate texts, and nothing here checks that they are
     * filled together.
     */
    private String tip_skip;
    private String tip_url;
    private String tip_id;
    /**
     * Both badges stay null when the reply omits them, so check the object for null before reading
     * is_show.
     */
    private ImgBean img_sjz;
    private ImgBean img_fxz;
    /**
     * Starts as an empty list, so a reply without this key still gives a non-null list; it becomes
     * null only if null is set explicitly.
     */
    private List<BtnListBean> btn_list = new ArrayList<>();
    private List<OtherInfoBean> other_info = new ArrayList<>();

    /**
     * The getter is named isFirst, as bean rules expect for a primitive boolean, so mappers see
     * the property first.
     */
    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFnuo_id() {
        return fnuo_id;
    }

    public void setFnuo_id(String fnuo_id) {
        this.fnuo_id = fnuo_id;
    }

    public String getGetGoodsType() {
        return getGoodsType;
    }

    public void setGetGoodsType(String getGoodsType) {
        this.getGoodsType = getGoodsType;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getGoods_price_color() {
        return goods_price_color;
    }

    public void setGoods_price_color(String goods_price_color) {
        this.goods_price_color = goods_price_color;
    }

    public String getGoods_price_bjimg() {
        return goods_price_bjimg;
    }

    public void setGoods_price_bjimg(String goods_price_bjimg) {
        this.goods_price_bjimg = goods_price_bjimg;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getYhq() {
        return yhq;
    }

    public void setYhq(String yhq) {
        this.yhq = yhq;
    }

    public String getYhq_span() {
        return yhq_span;
    }

    public void setYhq_span(String yhq_span) {
        this.yhq_span = yhq_span;
    }

    public String getYhq_url() {
        return yhq_url;
    }

    public void setYhq_url(String yhq_url) {
        this.yhq_url = yhq_url;
    }

    public String getGoodsyhqstr_color() {
        return goodsyhqstr_color;
    }

    public void setGoodsyhqstr_color(String goodsyhqstr_color) {
        this.goodsyhqstr_color = goodsyhqstr_color;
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

    public String getFxz() {
        return fxz;
    }

    public void setFxz(String fxz) {
        this.fxz = fxz;
    }

    public String getFxz_bjimg() {
        return fxz_bjimg;
    }

    public void setFxz_bjimg(String fxz_bjimg) {
        this.fxz_bjimg = fxz_bjimg;
    }

    public String getHhrshare_ptstr_color() {
        return hhrshare_ptstr_color;
    }

    public void setHhrshare_ptstr_color(String hhrshare_ptstr_color) {
        this.hhrshare_ptstr_color = hhrshare_ptstr_color;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public String getIs_jump_store() {
        return is_jump_store;
    }

    public void setIs_jump_store(String is_jump_store) {
        this.is_jump_store = is_jump_store;
    }

    public String getIs_mylike() {
        return is_mylike;
    }

    public void setIs_mylike(String is_mylike) {
        this.is_mylike = is_mylike;
    }

    public String getIs_show_goodsmsg() {
        return is_show_goodsmsg;
    }

    public void setIs_show_goodsmsg(String is_show_goodsmsg) {
        this.is_show_goodsmsg = is_show_goodsmsg;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCart_icos() {
        return cart_icos;
    }

    public void setCart_icos(String cart_icos) {
        this.cart_icos = cart_icos;
    }

    public String getCart_bgimg() {
        return cart_bgimg;
    }

    public void setCart_bgimg(String cart_bgimg) {
        this.cart_bgimg = cart_bgimg;
    }

    public String getTip_skip() {
        return tip_skip;
    }

    public void setTip_skip(String tip_skip) {
        this.tip_skip = tip_skip;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }

    public String getTip_id() {
        return tip_id;
    }

    public void setTip_id(String tip_id) {
        this.tip_id = tip_id;
    }

    public ImgBean getImg_sjz() {
        return img_sjz;
    }

    public void setImg_sjz(ImgBean img_sjz) {
        this.img_sjz = img_sjz;
    }

    public ImgBean getImg_fxz() {
        return img_fxz;
    }

    public void setImg_fxz(ImgBean img_fxz) {
        this.img_fxz = img_fxz;
    }

    /**
     * Returns the held list itself, so adding or removing buttons through it changes this entry
     * directly.
     */
    public List<BtnListBean> getBtn_list() {
        return btn_list;
    }

    /**
     * Replaces the default empty list with the given reference, null included, which drops the
     * non-null guarantee the initializer gives.
     */
    public void setBtn_list(List<BtnListBean> btn_list) {
        this.btn_list = btn_list;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    /**
     * Like setBtn_list, the given list, or null, replaces the empty default.
     */
    public void setOther_info(List<OtherInfoBean> other_info) {
        this.other_info = other_info;
    }

    /**
     * An earning badge: shown when is_show is "1".
     */
    public static class ImgBean {

        /**
         * All four values are text, including bili, so any number in it must be parsed by the
         * reader.
         */
        private String is_show;
        private String img;
        private String str;
        private String bili;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }
    }

    /**
     * Another user's line under the video.
     */
    public static class OtherInfoBean {

        /**
         * Each value is text as sent, and other_info keeps these entries in the order they were
         * added to the list.
         */
        private String head_img;
        private String username;
        private String desc;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A button beside the video: type "buy", "share" or "like", check_ico shown while liked.
     */
    public static class BtnListBean {

        /**
         * type is text, so it must match the reply's value exactly, including case; an unknown
         * type is just another string here.
         */
        private String type;
        private String str;
        private String ico;
        /**
         * check_ico is a second icon kept alongside ico. The class holds no liked state of its
         * own, so which icon to draw is decided outside it.
         */
        private String check_ico;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        /**
         * Returns null when the reply has no check_ico, so a reader swapping icons needs a
         * fallback to ico.
         */
        public String getCheck_ico() {
            return check_ico;
        }

        public void setCheck_ico(String check_ico) {
            this.check_ico = check_ico;
        }
    }
}
