/*
 * Shared constants: a storage folder path resolved once at class load, and the header name and
 * prefix used for bearer tokens.
 */
package com.library.config;

import com.library.util.FileUtilsCommon;

public class Constants {

    public static final String FOLDER_MAIN = FileUtilsCommon.getSDPath() + "/DeepBlue/";
    ///token
    public static String HEADER_TOKEN = "Authori-zation";
    public static String HEADER_BEARER = "Bearer ";
}
