/*
 * A plain data holder with a getter and setter for each field, filled from the cart JSON. It has
 * no logic, so checking values and parsing numbers are left to the code that uses it.
 */
package com.talvonex.hry.ui.car;

/**
 * One goods of the red-packet mall's cart as the server sends it (fastjson fills it by the keys'
 * names); every value is text.
 */
public class ShoppingCarBean {

    private String id;
    private String img;
    private String title;
    private String attribute;
    /**
     * price_str and price are separate keys, both kept exactly as received; nothing here relates
     * them or turns price into a number.
     */
    private String price_str;
    private String price;
    /**
     * count is text too, so a caller must parse it before any arithmetic and handle a missing or
     * non-numeric value.
     */
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
