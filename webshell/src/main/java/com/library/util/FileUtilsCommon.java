/*
 * Picks a base directory: the shared storage root when it is mounted, otherwise the app's private
 * files directory, which needs BaseApplication's context.
 */
package com.library.util;

import android.os.Environment;

import com.library.base.BaseApplication;

/**
 * 文件工具类
 */
public class FileUtilsCommon {

    /**
     * SD卡根目录；没有挂载SD卡时用应用的文件目录
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return BaseApplication.getContext().getFilesDir().getAbsolutePath();
    }
}
