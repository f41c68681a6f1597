/*
 * Stand-in for Alibaba Baichuan's page display options (not served); the callers keep the defaults.
 */
package com.alibaba.baichuan.android.trade.model;

/**
 * Holds none of the SDK's options, such as the open type.
 */
public class AlibcShowParams {
}
