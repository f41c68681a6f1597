/*
 * Event object carrying one search keyword, given at construction and replaceable later.
 */
package com.talvonex.hry.event;

public class CustomSearchSetKeyword {

    private String mKeyword;

    public CustomSearchSetKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }
}
