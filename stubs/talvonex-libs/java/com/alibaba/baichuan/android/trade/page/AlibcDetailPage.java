/*
 * Stand-in for Alibaba Baichuan's goods detail page (not served): the page of one Taobao item id.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage {

    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
