/*
 * A plain data model for one response and its nested sections: a message string, a success value
 * and a list of DataBean sections, each holding display settings and a list of ListBean entries.
 * Each ListBean can carry a goods_list of GoodsBean items and an ico_list of IcoListBean entries,
 * so data runs Bean to DataBean to ListBean to either child list. Every method only reads or
 * writes one field, and fields stay null (or 0 for the int itemType) until something sets them; no
 * call order is needed. DataBean and ListBean implement MultiItemEntity so a multi-type list
 * adapter can pick a layout per item from itemType.
 */
package com.talvonex.hry.ui.qykmore;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top-level holder; the nested types below are non-static inner classes, so each nested instance
 * keeps a reference to its enclosing instance and cannot be created with a plain new outside one.
 */
public class Bean {

    /**
     * Message text carried alongside the result; nothing here formats or checks it, so it is null
     * until setMsg runs.
     */
    private String msg;
    /**
     * Kept as a String rather than a boolean, so callers must compare text to decide success, and
     * a null here means the value was never set.
     */
    private String success;
    /**
     * Sections in the order they were stored; null until setData is called, so callers iterating
     * it must check for null first.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the raw string exactly as stored; no trimming or case folding happens, so two
     * spellings of the same word compare as different.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Hands back the stored list itself rather than a copy, so adding or removing through the
     * returned list changes this bean's data directly.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference as is; later changes the caller makes to that list are visible
     * through getData, and passing null clears the sections.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section of the response; being an inner class of Bean it needs an enclosing Bean
     * instance (bean.new DataBean()), and implementing MultiItemEntity lets it sit directly in a
     * multi-type adapter's item list.
     */
    public class DataBean implements MultiItemEntity {
        private String type;
        private String mac;
        /**
         * Stored as text like every other setting here; any numeric use means the caller parses
         * it, and parsing null or non-digit text throws NumberFormatException.
         */
        private String jiange;
        /**
         * Public and also wrapped by getName and setName, so direct field writes and setter calls
         * hit the same value with no difference in behaviour.
         */
        public String name;
        /**
         * Has no getter or setter in this class, so it can only be read or written through the
         * public field; it is a separate field from ico below.
         */
        public String icon;
        /**
         * Public yet also exposed through getIco and setIco; both routes share this one field.
         */
        public String ico;
        private String show_type_str;
        /**
         * Two public fields declared together; each also has its own getter and setter further
         * down.
         */
        public String name_color, banner_speed;
        /**
         * Private, so only getBanner_bili and setBanner_bili reach it; the value stays a string
         * and is never converted here.
         */
        private String banner_bili;
        /**
         * Public int that starts at 0 when never set, so a section that nobody assigns falls into
         * whatever layout the adapter registered for type 0.
         */
        public int itemType;
        /**
         * Child entries of this section; null until setList runs, and the getter returns this same
         * reference without copying.
         */
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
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

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        /**
         * Returns DataBean's own show_type_str, which is a different field from the same-named
         * ones in ListBean, GoodsBean and IcoListBean; setting one never changes the others.
         */
        public String getShow_type_str() {
            return show_type_str;
        }

        public void setShow_type_str(String show_type_str) {
            this.show_type_str = show_type_str;
        }

        public String getName_color() {
            return name_color;
        }

        public void setName_color(String name_color) {
            this.name_color = name_color;
        }

        /**
         * Returned unparsed; a caller needing a number must convert it, e.g. Integer.parseInt("5")
         * gives 5, while null or "" throws NumberFormatException.
         */
        public String getBanner_speed() {
            return banner_speed;
        }

        public void setBanner_speed(String banner_speed) {
            this.banner_speed = banner_speed;
        }

        public String getBanner_bili() {
            return banner_bili;
        }

        public void setBanner_bili(String banner_bili) {
            this.banner_bili = banner_bili;
        }

        /**
         * Gives the stored ListBean list directly; a section whose list was never set returns null
         * rather than an empty list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Satisfies MultiItemEntity by returning the itemType field, which can be changed either
         * through setItemType or by assigning the public field; both paths feed the same value the
         * adapter reads.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Changing this after the section is already in an adapter's list only takes effect once
         * the adapter rebinds or is notified of the change.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Item type held by ListBean.goods_list; as an inner class of DataBean it needs a DataBean
         * instance to exist, and its own type, name and show_type_str fields shadow DataBean's, so
         * unqualified uses inside it mean GoodsBean's copies. It does not implement
         * MultiItemEntity.
         */
        public class GoodsBean{
            private String type;
            private String url;
            private String fnuo_id;
            /**
             * Public and also behind getJsonInfo and setJsonInfo; the class stores the string only
             * and never parses it.
             */
            public String jsonInfo;
            private String goods_pd_onoff;
            private String dtk_goods_onoff;
            private String goodslist_img;
            private String goodslist_str;
            private String view_type;
            /**
             * Field name starts with a capital letter, which is why its setter below can assign it
             * without a this qualifier.
             */
            private String SkipUIIdentifier;
            private String UIIdentifier;
            private String is_showcate;
            private String check_SkipUIIdentifier;
            private String login;
            private String check_limit;
            private String tip_str;
            private String is_need_auth;
            private String is_need_login;
            private String integral_id;
            private String shop_type;
            private String name;
            private String id;
            private String yhq_onoff;
            private String img;
            /**
             * Price bounds, commission and sales are all kept as strings, so ordering or
             * arithmetic on them needs the caller to parse first; comparing them as text would put
             * "10" before "9".
             */
            private String start_price;
            private String end_price;
            private String commission;
            private String goods_sales;
            private String keyword;
            /**
             * Six private String fields in one declaration; each has its own getter and setter
             * below.
             */
            private String show_type_str, getGoodsType, goods_type_name, goods_title, goodsInfo, show_name;
            /**
             * Declared with a wildcard element type, so callers must cast elements they read and
             * cannot add anything but null through this reference.
             */
            private List<?> goods_detail;
            private List<?> goods_msg;
            /**
             * These three public fields have no accessors in GoodsBean, so reading or writing them
             * goes through the fields directly.
             */
            public String label_img;
            public String subtitle;
            public String subtitle_color;
            private String font_color;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFont_color() {
                return font_color;
            }

            public void setFont_color(String font_color) {
                this.font_color = font_color;
            }

            public String getSkipUIIdentifier() {
                return SkipUIIdentifier;
            }

            /**
             * The parameter is spelled with a lower-case s, so the bare name on the next line
             * resolves to the field; giving the parameter the field's exact spelling would turn
             * this into a self-assignment.
             */
            public void setSkipUIIdentifier(String skipUIIdentifier) {
                SkipUIIdentifier = skipUIIdentifier;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUIIdentifier() {
                return UIIdentifier;
            }

            /**
             * Here the parameter matches the field's name exactly, so the this qualifier is what
             * makes the assignment reach the field instead of the parameter.
             */
            public void setUIIdentifier(String UIIdentifier) {
                this.UIIdentifier = UIIdentifier;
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

            public String getView_type() {
                return view_type;
            }

            public void setView_type(String view_type) {
                this.view_type = view_type;
            }

            public String getIs_showcate() {
                return is_showcate;
            }

            public void setIs_showcate(String is_showcate) {
                this.is_showcate = is_showcate;
            }

            public String getCheck_SkipUIIdentifier() {
                return check_SkipUIIdentifier;
            }

            public void setCheck_SkipUIIdentifier(String check_SkipUIIdentifier) {
                this.check_SkipUIIdentifier = check_SkipUIIdentifier;
            }

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getCheck_limit() {
                return check_limit;
            }

            public void setCheck_limit(String check_limit) {
                this.check_limit = check_limit;
            }

            public String getTip_str() {
                return tip_str;
            }

            public void setTip_str(String tip_str) {
                this.tip_str = tip_str;
            }

            public String getIs_need_auth() {
                return is_need_auth;
            }

            public void setIs_need_auth(String is_need_auth) {
                this.is_need_auth = is_need_auth;
            }

            public String getIs_need_login() {
                return is_need_login;
            }

            public void setIs_need_login(String is_need_login) {
                this.is_need_login = is_need_login;
            }

            public String getIntegral_id() {
                return integral_id;
            }

            public void setIntegral_id(String integral_id) {
                this.integral_id = integral_id;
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

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getGoods_sales() {
                return goods_sales;
            }

            public void setGoods_sales(String goods_sales) {
                this.goods_sales = goods_sales;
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

            /**
             * The field itself is named getGoodsType, so the bean-style accessor ends up with a
             * doubled get prefix.
             */
            public String getGetGoodsType() {
                return getGoodsType;
            }

            public void setGetGoodsType(String getGoodsType) {
                this.getGoodsType = getGoodsType;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public void setGoods_type_name(String goods_type_name) {
                this.goods_type_name = goods_type_name;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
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

            public String getShow_name() {
                return show_name;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            /**
             * Returns the stored wildcard list without copying; element types are unknown to this
             * class.
             */
            public List<?> getGoods_detail() {
                return goods_detail;
            }

            /**
             * Accepts a list of any element type; the reference is stored as given, so null is
             * allowed and simply clears the field.
             */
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

        /**
         * Entry inside a DataBean section; needs an enclosing DataBean instance, implements
         * MultiItemEntity for the adapter, and exposes most fields as public with getters but no
         * setters.
         */
        public class ListBean implements MultiItemEntity {
            /**
             * Public with only a getter, so code that fills it assigns the field directly.
             */
            public String banner_bj_img;
            public String img;
            /**
             * Nested goods for this entry; the class offers no setter, so it is filled by
             * assigning the public field, and it stays null until then.
             */
            public List<GoodsBean> goods_list;
            /**
             * Unlike its public neighbours it is private, so getReturn_img and setReturn_img are
             * the only way in.
             */
            private String return_img;
            public String url;
            public String jsonInfo;
            public String name;
            public String subtitle;
            public String subtitle_color;

            /**
             * Only accessor pair in this first group that includes a setter, matching the field
             * being private.
             */
            public String getReturn_img() {
                return return_img;
            }

            public void setReturn_img(String return_img) {
                this.return_img = return_img;
            }

            public String getImg() {
                return img;
            }

            public String getBanner_bj_img() {
                return banner_bj_img;
            }

            public String getJsonInfo() {
                return jsonInfo;
            }

            public String getName() {
                return name;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getSubtitle_color() {
                return subtitle_color;
            }

            /**
             * Returns the public goods_list reference itself, so callers see the same list whether
             * they use this getter or the field.
             */
            public List<GoodsBean> getGoods_list() {
                return goods_list;
            }

            /**
             * Declared after some methods; Java field order does not matter, so the getters above
             * and below all see these fields.
             */
            public String id;
            public String catename;//分类名字
            public String label_img;//标签图片
            public String check_img;//选中图标
            public String color; //标签颜色
            public String check_color;//获取选中标签字体颜色
            public String font_color;//获取标签字体颜色
            /**
             * Public field with a capitalised name; ListBean has only a getter for it, so writes
             * go to the field directly.
             */
            public String SkipUIIdentifier;
            /**
             * Shadows DataBean's private type inside ListBean, so type here and in getType always
             * means this entry's own value.
             */
            public String type;
            /**
             * These groups mirror fields of GoodsBean and IcoListBean by name, but they are
             * independent fields with no inheritance or shared storage; moving a value between the
             * types takes an explicit copy.
             */
            public String goodslist_img, goodslist_str, UIIdentifier;
            public String view_type, is_showcate, check_SkipUIIdentifier;
            public String login, check_limit, tip_str, is_need_auth, is_need_login;
            /**
             * All public Strings with getters only; flags in this group are text too, so callers
             * decide what counts as on or off by comparing strings.
             */
            public String integral_id, fnuo_id, shop_type, yhq_onoff, goods_pd_onoff, dtk_goods_onoff;
            public String goods_sales, start_price, end_price, commission, keyword;
            public String show_type_str, getGoodsType, goods_type_name, goods_title, goodsInfo, show_name;
            /**
             * Wildcard lists like GoodsBean's; readers must cast elements and nothing in ListBean
             * fills them.
             */
            public List<?> goods_detail;
            public List<?> goods_msg;
            public String info_str, info_str_color;//活动列表字段
            /**
             * Private, so unlike the public info fields above they are reachable only through
             * their getters and setters below.
             */
            private String btn_str, btn_str_color, view_bjcolor;
            /**
             * Public and also given setters, so either route writes the same three strings.
             */
            public String search_btn_img, search_bjimg, search_ico;//搜索框字段
            /**
             * Private list of IcoListBean children with a getter and setter; null until set, and
             * the getter returns the stored reference.
             */
            private List<IcoListBean> ico_list;
            /**
             * Starts at 0 when never set; ListBean's own value, independent of the enclosing
             * DataBean's itemType.
             */
            public int itemType;

            public String getId() {
                return id;
            }

            public String getCatename() {
                return catename;
            }

            public String getLabel_img() {
                return label_img;
            }

            public String getCheck_img() {
                return check_img;
            }

            public String getColor() {
                return color;
            }

            public String getCheck_color() {
                return check_color;
            }

            public String getFont_color() {
                return font_color;
            }

            public String getSkipUIIdentifier() {
                return SkipUIIdentifier;
            }

            /**
             * Returns ListBean's own type field, not the enclosing DataBean's, because of the
             * shadowing declaration above.
             */
            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getUIIdentifier() {
                return UIIdentifier;
            }

            public String getGoodslist_img() {
                return goodslist_img;
            }

            public String getGoodslist_str() {
                return goodslist_str;
            }

            public String getView_type() {
                return view_type;
            }

            public String getIs_showcate() {
                return is_showcate;
            }

            public String getCheck_SkipUIIdentifier() {
                return check_SkipUIIdentifier;
            }

            public String getLogin() {
                return login;
            }

            public String getCheck_limit() {
                return check_limit;
            }

            public String getTip_str() {
                return tip_str;
            }

            public String getIs_need_auth() {
                return is_need_auth;
            }

            public String getIs_need_login() {
                return is_need_login;
            }

            public String getIntegral_id() {
                return integral_id;
            }

            public String getFnuo_id() {
                return fnuo_id;
            }

            public String getShop_type() {
                return shop_type;
            }

            public String getStart_price() {
                return start_price;
            }

            public String getEnd_price() {
                return end_price;
            }

            public String getCommission() {
                return commission;
            }

            public String getGoods_sales() {
                return goods_sales;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getYhq_onoff() {
                return yhq_onoff;
            }

            public String getGoods_pd_onoff() {
                return goods_pd_onoff;
            }

            public String getDtk_goods_onoff() {
                return dtk_goods_onoff;
            }

            public String getShow_type_str() {
                return show_type_str;
            }

            public String getGetGoodsType() {
                return getGoodsType;
            }

            public String getGoods_type_name() {
                return goods_type_name;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoodsInfo() {
                return goodsInfo;
            }

            public String getShow_name() {
                return show_name;
            }

            public List<?> getGoods_detail() {
                return goods_detail;
            }

            public List<?> getGoods_msg() {
                return goods_msg;
            }

            /**
             * These search getters and setters work on the public search fields declared above, so
             * direct field access and accessor calls stay interchangeable.
             */
            public String getSearch_bjimg() {
                return search_bjimg;
            }

            public void setSearch_bjimg(String search_bjimg) {
                this.search_bjimg = search_bjimg;
            }

            public String getSearch_ico() {
                return search_ico;
            }

            public void setSearch_ico(String search_ico) {
                this.search_ico = search_ico;
            }

            public String getSearch_btn_img() {
                return search_btn_img;
            }

            public void setSearch_btn_img(String search_btn_img) {
                this.search_btn_img = search_btn_img;
            }

            /**
             * Getter and setter for public info_str; it holds a string and never applies
             * info_str_color itself.
             */
            public String getInfo_str() {
                return info_str;
            }

            public void setInfo_str(String info_str) {
                this.info_str = info_str;
            }

            public String getInfo_str_color() {
                return info_str_color;
            }

            public void setInfo_str_color(String info_str_color) {
                this.info_str_color = info_str_color;
            }

            /**
             * Reads the private btn_str; only setBtn_str can change it from outside.
             */
            public String getBtn_str() {
                return btn_str;
            }

            public void setBtn_str(String btn_str) {
                this.btn_str = btn_str;
            }

            public String getBtn_str_color() {
                return btn_str_color;
            }

            public void setBtn_str_color(String btn_str_color) {
                this.btn_str_color = btn_str_color;
            }

            public String getView_bjcolor() {
                return view_bjcolor;
            }

            public void setView_bjcolor(String view_bjcolor) {
                this.view_bjcolor = view_bjcolor;
            }

            /**
             * Returns the stored list of IcoListBean entries directly, or null if setIco_list
             * never ran.
             */
            public List<IcoListBean> getIco_list() {
                return ico_list;
            }

            public void setIco_list(List<IcoListBean> ico_list) {
                this.ico_list = ico_list;
            }

            /**
             * The adapter reads this to choose the entry's layout; it reports whatever was last
             * placed in the public itemType field, 0 by default.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * Writes the same public field getItemType returns, so it is equivalent to assigning
             * itemType directly.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * Inner class of ListBean, so each instance needs a ListBean, which in turn needs a
             * DataBean and a Bean. Many of its private fields share names with ListBean's public
             * ones and shadow them, so unqualified names here always mean IcoListBean's own
             * fields; reaching the enclosing entry's would need ListBean.this.
             */
            public class IcoListBean{
                private String img;
                private String banner_bj_img;
                private String url;
                private String type;
                private String title;
                private String UIIdentifier;
                private String banner_sort;
                private String font_color;
                private String SkipUIIdentifier;
                private String view_type, is_showcate, check_SkipUIIdentifier;
                private String login, check_limit, tip_str, is_need_auth, is_need_login;
                /**
                 * Private Strings declared in one line; each has its own getter and setter further
                 * down.
                 */
                private String goodslist_img, goodslist_str, goodsingle_lable;
                private String list_ids;
                private String is_showhide;
                private String submit;
                private String subtitle;
                private String subtitle_color;
                private String label_str;
                private String label_str_color;
                private String label_img;//标签图片
                private String label_img_onoff;
                private String name;
                /**
                 * Six private strings declared together; their getters and setters appear further
                 * down, and none of them are interpreted inside this class.
                 */
                private String outlink_style, outlink_check_fontcolor, outlink_check_bgcolor, outlink_pull_onoff, outlink_navhide_onoff, mini_username;
                private String mr_sort;
                private String mr_type;
                private String model_img;
                private String model_type;
                private String model_title;
                private String model_url;
                private String life_catename;
                private String life_catetype;
                private String life_id;
                private String wl_type;
                private String life_cate_lable;
                private String life_cate_lable2;
                private String life_cate_lable3;
                private String act_url;
                private String jdgoods_pd_onoff;
                private String integral_id;
                /**
                 * Same field names as in ListBean and GoodsBean, but separate storage; values must
                 * be copied explicitly if another type needs them.
                 */
                private String fnuo_id, shop_type, yhq_onoff, goods_pd_onoff, dtk_goods_onoff;
                private String goods_sales, start_price, end_price, commission, keyword;
                private String show_type_str, getGoodsType, goods_type_name, goods_title, goodsInfo, show_name;
                /**
                 * Wildcard lists again, so elements read from them need casting by the caller.
                 */
                private List<?> goods_detail;
                private List<?> goods_msg;
                /**
                 * Eleven private String fields in one declaration; most are exposed through getter
                 * and setter pairs below.
                 */
                private String tb618_type, jd_activity_type, pdd_activity_type, wph_activity_type, pdd_long_activity_type, wph_cqactivity_type, wph_tmactivity_type, wph_type, local_activity_type, coupon_activity_type, project_activity_type;
                /**
                 * Private here, unlike ListBean's public jsonInfo, so only getJsonInfo and
                 * setJsonInfo reach it.
                 */
                private String jsonInfo;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getFont_color() {
                    return font_color;
                }

                public void setFont_color(String font_color) {
                    this.font_color = font_color;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public String getSubtitle_color() {
                    return subtitle_color;
                }

                public void setSubtitle_color(String subtitle_color) {
                    this.subtitle_color = subtitle_color;
                }

                public String getMr_sort() {
                    return mr_sort;
                }

                public void setMr_sort(String mr_sort) {
                    this.mr_sort = mr_sort;
                }

                public String getMr_type() {
                    return mr_type;
                }

                public void setMr_type(String mr_type) {
                    this.mr_type = mr_type;
                }

                public String getLabel_img_onoff() {
                    return label_img_onoff;
                }

                public void setLabel_img_onoff(String label_img_onoff) {
                    this.label_img_onoff = label_img_onoff;
                }

                public String getSkipUIIdentifier() {
                    return SkipUIIdentifier;
                }

                /**
                 * Parameter name differs from the field only by its first letter's case, which is
                 * what lets the unqualified assignment target the field.
                 */
                public void setSkipUIIdentifier(String skipUIIdentifier) {
                    SkipUIIdentifier = skipUIIdentifier;
                }

                public String getJd_activity_type() {
                    return jd_activity_type;
                }

                public void setJd_activity_type(String jd_activity_type) {
                    this.jd_activity_type = jd_activity_type;
                }

                public String getPdd_activity_type() {
                    return pdd_activity_type;
                }

                public void setPdd_activity_type(String pdd_activity_type) {
                    this.pdd_activity_type = pdd_activity_type;
                }

                public String getPdd_long_activity_type() {
                    return pdd_long_activity_type;
                }

                public void setPdd_long_activity_type(String pdd_long_activity_type) {
                    this.pdd_long_activity_type = pdd_long_activity_type;
                }

                public String getWph_cqactivity_type() {
                    return wph_cqactivity_type;
                }

                public void setWph_cqactivity_type(String wph_cqactivity_type) {
                    this.wph_cqactivity_type = wph_cqactivity_type;
                }

                public String getWph_activity_type() {
                    return wph_activity_type;
                }

                public void setWph_activity_type(String wph_activity_type) {
                    this.wph_activity_type = wph_activity_type;
                }

                public String getWph_tmactivity_type() {
                    return wph_tmactivity_type;
                }

                public void setWph_tmactivity_type(String wph_tmactivity_type) {
                    this.wph_tmactivity_type = wph_tmactivity_type;
                }

                public String getLocal_activity_type() {
                    return local_activity_type;
                }

                public void setLocal_activity_type(String local_activity_type) {
                    this.local_activity_type = local_activity_type;
                }

                public String getCoupon_activity_type() {
                    return coupon_activity_type;
                }

                public void setCoupon_activity_type(String coupon_activity_type) {
                    this.coupon_activity_type = coupon_activity_type;
                }

                public String getProject_activity_type() {
                    return project_activity_type;
                }

                public void setProject_activity_type(String project_activity_type) {
                    this.project_activity_type = project_activity_type;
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

                public String getGoods_pd_onoff() {
                    return goods_pd_onoff;
                }

                public void setGoods_pd_onoff(String goods_pd_onoff) {
                    this.goods_pd_onoff = goods_pd_onoff;
                }

                public String getGoodsingle_lable() {
                    return goodsingle_lable;
                }

                public void setGoodsingle_lable(String goodsingle_lable) {
                    this.goodsingle_lable = goodsingle_lable;
                }

                public String getWl_type() {
                    return wl_type;
                }

                public void setWl_type(String wl_type) {
                    this.wl_type = wl_type;
                }

                public String getJdgoods_pd_onoff() {
                    return jdgoods_pd_onoff;
                }

                public void setJdgoods_pd_onoff(String jdgoods_pd_onoff) {
                    this.jdgoods_pd_onoff = jdgoods_pd_onoff;
                }

                public String getWph_type() {
                    return wph_type;
                }

                public void setWph_type(String wph_type) {
                    this.wph_type = wph_type;
                }

                public String getDtk_goods_onoff() {
                    return dtk_goods_onoff;
                }

                public void setDtk_goods_onoff(String dtk_goods_onoff) {
                    this.dtk_goods_onoff = dtk_goods_onoff;
                }

                public String getYhq_onoff() {
                    return yhq_onoff;
                }

                public void setYhq_onoff(String yhq_onoff) {
                    this.yhq_onoff = yhq_onoff;
                }

                /**
                 * Reads search_keyword, which is declared further down in the class; Java resolves
                 * fields regardless of declaration order.
                 */
                public String getSearch_keyword() {
                    return search_keyword;
                }

                /**
                 * Writes search_keyword only; keyword is a separate field with its own accessors,
                 * so setting one leaves the other unchanged.
                 */
                public void setSearch_keyword(String search_keyword) {
                    this.search_keyword = search_keyword;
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

                public String getCommission() {
                    return commission;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public String getGoods_sales() {
                    return goods_sales;
                }

                public void setGoods_sales(String goods_sales) {
                    this.goods_sales = goods_sales;
                }

                public String getLife_cate_lable2() {
                    return life_cate_lable2;
                }

                public void setLife_cate_lable2(String life_cate_lable2) {
                    this.life_cate_lable2 = life_cate_lable2;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIs_need_login() {
                    return is_need_login;
                }

                public void setIs_need_login(String is_need_login) {
                    this.is_need_login = is_need_login;
                }

                public String getIs_need_auth() {
                    return is_need_auth;
                }

                public void setIs_need_auth(String is_need_auth) {
                    this.is_need_auth = is_need_auth;
                }

                public String getOutlink_style() {
                    return outlink_style;
                }

                public void setOutlink_style(String outlink_style) {
                    this.outlink_style = outlink_style;
                }

                public String getOutlink_check_fontcolor() {
                    return outlink_check_fontcolor;
                }

                public void setOutlink_check_fontcolor(String outlink_check_fontcolor) {
                    this.outlink_check_fontcolor = outlink_check_fontcolor;
                }

                public String getOutlink_check_bgcolor() {
                    return outlink_check_bgcolor;
                }

                public void setOutlink_check_bgcolor(String outlink_check_bgcolor) {
                    this.outlink_check_bgcolor = outlink_check_bgcolor;
                }

                public String getOutlink_pull_onoff() {
                    return outlink_pull_onoff;
                }

                public void setOutlink_pull_onoff(String outlink_pull_onoff) {
                    this.outlink_pull_onoff = outlink_pull_onoff;
                }

                public String getOutlink_navhide_onoff() {
                    return outlink_navhide_onoff;
                }

                public void setOutlink_navhide_onoff(String outlink_navhide_onoff) {
                    this.outlink_navhide_onoff = outlink_navhide_onoff;
                }

                public String getMini_username() {
                    return mini_username;
                }

                public void setMini_username(String mini_username) {
                    this.mini_username = mini_username;
                }

                public String getIs_showhide() {
                    return is_showhide;
                }

                public void setIs_showhide(String is_showhide) {
                    this.is_showhide = is_showhide;
                }

                public String getBanner_sort() {
                    return banner_sort;
                }

                public void setBanner_sort(String banner_sort) {
                    this.banner_sort = banner_sort;
                }

                public String getSubmit() {
                    return submit;
                }

                public void setSubmit(String submit) {
                    this.submit = submit;
                }

                public String getLife_cate_lable() {
                    return life_cate_lable;
                }

                public void setLife_cate_lable(String life_cate_lable) {
                    this.life_cate_lable = life_cate_lable;
                }

                public String getLife_cate_lable3() {
                    return life_cate_lable3;
                }

                public void setLife_cate_lable3(String life_cate_lable3) {
                    this.life_cate_lable3 = life_cate_lable3;
                }

                /**
                 * Returns IcoListBean's own img, not the enclosing ListBean's public img of the
                 * same name.
                 */
                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getModel_img() {
                    return model_img;
                }

                public void setModel_img(String model_img) {
                    this.model_img = model_img;
                }

                public String getModel_type() {
                    return model_type;
                }

                public void setModel_type(String model_type) {
                    this.model_type = model_type;
                }

                public String getModel_title() {
                    return model_title;
                }

                public void setModel_title(String model_title) {
                    this.model_title = model_title;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getModel_url() {
                    return model_url;
                }

                public void setModel_url(String model_url) {
                    this.model_url = model_url;
                }

                public String getShow_type_str() {
                    return show_type_str;
                }

                public void setShow_type_str(String show_type_str) {
                    this.show_type_str = show_type_str;
                }

                /**
                 * Returns the private jsonInfo string unparsed; turning it into structured data is
                 * left to callers.
                 */
                public String getJsonInfo() {
                    return jsonInfo;
                }

                public void setJsonInfo(String jsonInfo) {
                    this.jsonInfo = jsonInfo;
                }

                public String getLife_catename() {
                    return life_catename;
                }

                public void setLife_catename(String life_catename) {
                    this.life_catename = life_catename;
                }

                public String getLife_catetype() {
                    return life_catetype;
                }

                public void setLife_catetype(String life_catetype) {
                    this.life_catetype = life_catetype;
                }

                public String getList_ids() {
                    return list_ids;
                }

                public void setList_ids(String list_ids) {
                    this.list_ids = list_ids;
                }

                public String getLife_id() {
                    return life_id;
                }

                public void setLife_id(String life_id) {
                    this.life_id = life_id;
                }

                public String getAct_url() {
                    return act_url;
                }

                public void setAct_url(String act_url) {
                    this.act_url = act_url;
                }

                public String getLabel_img() {
                    return label_img;
                }

                public void setLabel_img(String label_img) {
                    this.label_img = label_img;
                }

                public String getBanner_bj_img() {
                    return banner_bj_img;
                }

                public void setBanner_bj_img(String banner_bj_img) {
                    this.banner_bj_img = banner_bj_img;
                }

                public String getLabel_str() {
                    return label_str;
                }

                public void setLabel_str(String label_str) {
                    this.label_str = label_str;
                }

                public String getLabel_str_color() {
                    return label_str_color;
                }

                public void setLabel_str_color(String label_str_color) {
                    this.label_str_color = label_str_color;
                }

                /**
                 * Here the parameter shares the field's exact name, so the setter needs the this
                 * qualifier to write the field.
                 */
                public String getUIIdentifier() {
                    return UIIdentifier;
                }

                public void setUIIdentifier(String UIIdentifier) {
                    this.UIIdentifier = UIIdentifier;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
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

                public String getView_type() {
                    return view_type;
                }

                public void setView_type(String view_type) {
                    this.view_type = view_type;
                }

                public String getIs_showcate() {
                    return is_showcate;
                }

                public void setIs_showcate(String is_showcate) {
                    this.is_showcate = is_showcate;
                }

                public String getCheck_SkipUIIdentifier() {
                    return check_SkipUIIdentifier;
                }

                public void setCheck_SkipUIIdentifier(String check_SkipUIIdentifier) {
                    this.check_SkipUIIdentifier = check_SkipUIIdentifier;
                }

                public String getLogin() {
                    return login;
                }

                public void setLogin(String login) {
                    this.login = login;
                }

                public String getCheck_limit() {
                    return check_limit;
                }

                public void setCheck_limit(String check_limit) {
                    this.check_limit = check_limit;
                }

                public String getTip_str() {
                    return tip_str;
                }

                public void setTip_str(String tip_str) {
                    this.tip_str = tip_str;
                }

                /**
                 * Private field read by getSearch_keyword and written by setSearch_keyword, both
                 * declared above; it is distinct from keyword.
                 */
                private String search_keyword;



                /**
                 * Returns keyword, not search_keyword; the two are separate fields with their own
                 * accessors.
                 */
                public String getKeyword() {
                    return keyword;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public String getIntegral_id() {
                    return integral_id;
                }

                public void setIntegral_id(String integral_id) {
                    this.integral_id = integral_id;
                }

                public String getGoods_type_name() {
                    return goods_type_name;
                }

                public void setGoods_type_name(String goods_type_name) {
                    this.goods_type_name = goods_type_name;
                }

                /**
                 * Field named getGoodsType, hence the doubled get prefix on this accessor and its
                 * setter.
                 */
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

                public String getGoodsInfo() {
                    return goodsInfo;
                }

                public void setGoodsInfo(String goodsInfo) {
                    this.goodsInfo = goodsInfo;
                }

                public String getShow_name() {
                    return show_name;
                }

                public void setShow_name(String show_name) {
                    this.show_name = show_name;
                }

                /**
                 * Stored and returned as raw text; this class never compares it with the other
                 * activity type fields.
                 */
                public String getTb618_type() {
                    return tb618_type;
                }

                public void setTb618_type(String tb618_type) {
                    this.tb618_type = tb618_type;
                }

                /**
                 * Returns IcoListBean's own wildcard list, separate from the same-named lists in
                 * ListBean and GoodsBean.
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

                /**
                 * Stores the given list reference without copying; passing null clears it, and
                 * later changes to the caller's list are seen through getGoods_msg.
                 */
                public void setGoods_msg(List<?> goods_msg) {
                    this.goods_msg = goods_msg;
                }
            }
        }
    }
}
