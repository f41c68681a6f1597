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

        /**
         * Where the entry leads (JumpMethod.jump): with SkipUIIdentifier, these three.
         */
        private String view_type;
        private String is_need_login;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
