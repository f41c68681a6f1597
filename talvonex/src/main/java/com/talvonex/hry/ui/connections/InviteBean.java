/*
 * A data holder with a private field and a getter/setter pair for each JSON key, and no logic. One
 * class carries two shapes of entry. Keys absent from a given entry's JSON leave their fields
 * null, so a tab entry has null friend fields and the reverse.
 */
package com.talvonex.hry.ui.connections;

/**
 * One entry the invited-friends screens read: a tab of the tab bar (type, str, color, color1) or
 * an invited friend's row, with the chat target and room that row opens. fastjson fills each
 * field from the JSON key of the same name; every value is text, colours without "#".
 */
public class InviteBean {

    /**
     * Any text is accepted; this class enforces no set of allowed values.
     */
    private String type;
    private String str;
    /**
     * color and color1 arrive without the leading "#", so a reader must add it before parsing
     * either as a colour.
     */
    private String color;
    private String color1;
    private String head_img;
    private String name;
    private String lv;
    /**
     * lv_color holds a colour in the same form, without "#".
     */
    private String lv_color;
    /**
     * commission_str and commission, like lower_str/lower and order_str/order, are separate keys
     * stored as received. Nothing here parses or joins them.
     */
    private String commission_str;
    private String commission;
    private String lower_str;
    private String lower;
    private String order_str;
    private String order;
    private String phone;
    /**
     * target and room stay null in tab entries. A friend row needs both for the chat it opens,
     * because ChatActivity sends them with its requests.
     */
    private String target;
    private String room;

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

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getLv_color() {
        return lv_color;
    }

    public void setLv_color(String lv_color) {
        this.lv_color = lv_color;
    }

    public String getCommission_str() {
        return commission_str;
    }

    public void setCommission_str(String commission_str) {
        this.commission_str = commission_str;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLower_str() {
        return lower_str;
    }

    public void setLower_str(String lower_str) {
        this.lower_str = lower_str;
    }

    public String getLower() {
        return lower;
    }

    public void setLower(String lower) {
        this.lower = lower;
    }

    public String getOrder_str() {
        return order_str;
    }

    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
