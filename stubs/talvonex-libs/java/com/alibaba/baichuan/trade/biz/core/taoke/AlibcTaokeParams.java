/*
 * Stand-in for Alibaba Baichuan's affiliate parameters (not served): the pid, ad zone and extras
 * a trade page is opened with.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;

    /**
     * Unlike the SDK's class, this one does not store unionId and subPid.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }
}
