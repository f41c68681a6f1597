package com.base.libumeng.config;

/**
 * Holds the UI_TYPE choices; each value names one auth page layout style, as the inline notes
 * list.
 */
public class Constant {
    /**
     * 全屏竖屏，全屏横屏，弹窗竖屏，弹窗横屏（居中，居下）
     **/
    public enum UI_TYPE {
        FULL_PORT,      //全屏竖屏
        FULL_LAND,     //全屏横屏
        DIALOG_PORT,        //弹窗模式竖屏
        DIALOG_LAND,        //弹窗横屏
        DIALOG_BOTTOM,      //底部效果，类似分享
        CUSTOM_VIEW,    //自定义布局效果
        CUSTOM_XML      //自定义xml布局
    }   // 场景
}
