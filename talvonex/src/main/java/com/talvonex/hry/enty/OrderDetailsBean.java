/*
 * Plain holder for one order entry with no logic: each setter stores a value as given and each
 * getter returns it unchanged, so empty or missing keys surface as null to whoever binds the row.
 */
package com.talvonex.hry.enty;

/**
 * One order row of the order list as the server sends it (fastjson fills each field from the
 * JSON key of the same name); every value is text, colours without "#".
 */
public class OrderDetailsBean {

    private String goods_img;
    /**
     * goodsInfo is the only camelCase key here. Since fields are matched to keys by name, renaming
     * it or its setter to snake_case, or any other field to camelCase, stops it being filled.
     */
    private String goodsInfo;
    /**
     * payment, fan_all_str and fcommission are display text, not numbers, so parse them before any
     * arithmetic.
     */
    private String payment;
    private String time_str;
    private String order_str;
    private String fan_all_str;
    private String fcommission;
    private String label_str;
    private String shop_type;
    /**
     * Color.parseColor needs a leading #, so prepend one to these values before parsing; a
     * malformed value makes it throw IllegalArgumentException.
     */
    private String shop_type_color;
    private String status_color;
    private String status_fontcolor;
    /**
     * status is text shown as it is; its colours come with each order, so nothing here maps a
     * status to a colour.
     */
    private String status;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getOrder_str() {
        return order_str;
    }

    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }

    public String getFan_all_str() {
        return fan_all_str;
    }

    public void setFan_all_str(String fan_all_str) {
        this.fan_all_str = fan_all_str;
    }

    public String getFcommission() {
        return fcommission;
    }

    public void setFcommission(String fcommission) {
        this.fcommission = fcommission;
    }

    public String getLabel_str() {
        return label_str;
    }

    public void setLabel_str(String label_str) {
        this.label_str = label_str;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_type_color() {
        return shop_type_color;
    }

    public void setShop_type_color(String shop_type_color) {
        this.shop_type_color = shop_type_color;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getStatus_fontcolor() {
        return status_fontcolor;
    }

    public void setStatus_fontcolor(String status_fontcolor) {
        this.status_fontcolor = status_fontcolor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
