/*
 * Reads a whole text file from the app assets into a String. The public method opens the name as
 * given, relative to the asset root, and decodes it as UTF-8. It returns null instead of throwing
 * if opening or reading fails.
 */
package com.library.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取asset目录下文本文件的工具类
 */
public class AssetUtil {
    private static final String URI_ASSETS = "file:///android_asset/";

    private static String formatPath(String path) {
        return URI_ASSETS + path;
    }

    /**
     * 以utf-8读取asset目录下的文本文件（文件名按原样打开）
     */
    public static String getTextFile(Context context, String filename) {
        formatPath(filename);
        return getTextFile(context, filename, "utf-8");
    }

    private static String getTextFile(Context context, String filename, String charset) {
        try (InputStream is = context.getResources().getAssets().open(filename)) {
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            return new String(bytes, charset);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been logged, so callers must handle null.
        return null;
    }

}
