package com.talvonex.hry.enty;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item, or one row of a server-built list (type, name, img, list...). Every field is a
 * JSON key of the replies and has a getter. itemType picks the row layout in the adapters.
 */
public class HomeData implements MultiItemEntity, Serializable {

    private int itemType;
    private String id;
    private String fnuo_id;
    private String getGoodsType;
    private String goods_title;
    private String goods_img;
    private String goods_price;
    private String goods_price_color;
    private String goods_cost_price;
    private String goods_sales;
    private String yhq_price;
    private String yhq_url;
    private String is_tlj;
    private String pdd;
    private String jd;
    private String fxz;
    private String hhrshare_ptstr_color;
    private String goodsyhqstr_color;
    private String goods_quanfont_bjimg;
    private String goods_quanbj_bjimg;
    private String video;
    private String shop_title;
    private String goods_store_img;
    private String type;
    private String jiange;
    private String name;
    private String img;
    private String name_color;
    private String top_right;
    private List<ListBean> list;
    private String yhq;
    private String yhq_span;
    private String shop_id;
    private String shop_img;
    private String shop_type;
    private String goods_sales_ico;
    private String goods_sharezhuan_img;
    private String goods_fanli_bjimg;
    private String share_img;
    private String provcity;
    private String commission;
    private String fcommission;
    private String fx_commission;
    private String fan_all_str;
    private String app_fanli_off_str;
    private String goodsfcommissionstr_color;
    private String goodssharestr_color;
    private String is_hide_fl;
    private String is_hide_sharefl;
    private String start_price;
    private String end_price;
    private String keyword;
    private String goods_type_name;
    private String show_type_str;
    private String view_type;
    private String is_need_login;
    private String SkipUIIdentifier;
    private String url;
    private String str;
    private String jsonInfo;
    private String show_history;
    private String btn_bj;
    private String btn_str_color;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public String getGoods_price_color() {
        return goods_price_color;
    }

    public void setGoods_price_color(String goods_price_color) {
        this.goods_price_color = goods_price_color;
    }

    public String getGoods_cost_price() {
        return goods_cost_price;
    }

    public void setGoods_cost_price(String goods_cost_price) {
        this.goods_cost_price = goods_cost_price;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public String getYhq_price() {
        return yhq_price;
    }

    public void setYhq_price(String yhq_price) {
        this.yhq_price = yhq_price;
    }

    public String getYhq_url() {
        return yhq_url;
    }

    public void setYhq_url(String yhq_url) {
        this.yhq_url = yhq_url;
    }

    public String getIs_tlj() {
        return is_tlj;
    }

    public void setIs_tlj(String is_tlj) {
        this.is_tlj = is_tlj;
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

    public String getFxz() {
        return fxz;
    }

    public void setFxz(String fxz) {
        this.fxz = fxz;
    }

    public String getHhrshare_ptstr_color() {
        return hhrshare_ptstr_color;
    }

    public void setHhrshare_ptstr_color(String hhrshare_ptstr_color) {
        this.hhrshare_ptstr_color = hhrshare_ptstr_color;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getGoods_store_img() {
        return goods_store_img;
    }

    public void setGoods_store_img(String goods_store_img) {
        this.goods_store_img = goods_store_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJiange() {
        return jiange;
    }

    public void setJiange(String jiange) {
        this.jiange = jiange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName_color() {
        return name_color;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public String getTop_right() {
        return top_right;
    }

    public void setTop_right(String top_right) {
        this.top_right = top_right;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An entry of a row's list.
     */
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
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

    public String getGoods_fanli_bjimg() {
        return goods_fanli_bjimg;
    }

    public void setGoods_fanli_bjimg(String goods_fanli_bjimg) {
        this.goods_fanli_bjimg = goods_fanli_bjimg;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getFcommission() {
        return fcommission;
    }

    public void setFcommission(String fcommission) {
        this.fcommission = fcommission;
    }

    public String getFx_commission() {
        return fx_commission;
    }

    public void setFx_commission(String fx_commission) {
        this.fx_commission = fx_commission;
    }

    public String getFan_all_str() {
        return fan_all_str;
    }

    public void setFan_all_str(String fan_all_str) {
        this.fan_all_str = fan_all_str;
    }

    public String getApp_fanli_off_str() {
        return app_fanli_off_str;
    }

    public void setApp_fanli_off_str(String app_fanli_off_str) {
        this.app_fanli_off_str = app_fanli_off_str;
    }

    public String getGoodsfcommissionstr_color() {
        return goodsfcommissionstr_color;
    }

    public void setGoodsfcommissionstr_color(String goodsfcommissionstr_color) {
        this.goodsfcommissionstr_color = goodsfcommissionstr_color;
    }

    public String getGoodssharestr_color() {
        return goodssharestr_color;
    }

    public void setGoodssharestr_color(String goodssharestr_color) {
        this.goodssharestr_color = goodssharestr_color;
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

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getShow_type_str() {
        return show_type_str;
    }

    public void setShow_type_str(String show_type_str) {
        this.show_type_str = show_type_str;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getIs_need_login() {
        return is_need_login;
    }

    public void setIs_need_login(String is_need_login) {
        this.is_need_login = is_need_login;
    }

    public String getSkipUIIdentifier() {
        return SkipUIIdentifier;
    }

    public void setSkipUIIdentifier(String SkipUIIdentifier) {
        this.SkipUIIdentifier = SkipUIIdentifier;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public String getShow_history() {
        return show_history;
    }

    public void setShow_history(String show_history) {
        this.show_history = show_history;
    }

    public String getBtn_bj() {
        return btn_bj;
    }

    public void setBtn_bj(String btn_bj) {
        this.btn_bj = btn_bj;
    }

    public String getBtn_str_color() {
        return btn_str_color;
    }

    public void setBtn_str_color(String btn_str_color) {
        this.btn_str_color = btn_str_color;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String img;
        private String SkipUIIdentifier;
        private String title;
        private String sub_title;
        private String str;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSkipUIIdentifier() {
            return SkipUIIdentifier;
        }

        public void setSkipUIIdentifier(String SkipUIIdentifier) {
            this.SkipUIIdentifier = SkipUIIdentifier;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }
}
