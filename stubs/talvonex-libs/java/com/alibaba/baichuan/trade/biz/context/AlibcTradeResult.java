/*
 * Stand-in for Alibaba Baichuan's trade result (not served): what a finished trade page reports.
 */
package com.alibaba.baichuan.trade.biz.context;

/**
 * Carries none of the SDK's result fields, such as the result type.
 */
public class AlibcTradeResult {
}
