/*
 * Contract for an authorization page: configure its UI, react to resume, release resources.
 */
package com.base.libumeng.config;

public interface AuthPageConfig {
    /**
     * 设置授权页UI界面
     */
    void configAuthPage();

    void onResume();

    /**
     * 释放资源
     */
    void release();
}
