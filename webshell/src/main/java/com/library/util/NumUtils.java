/*
 * Normalizes, masks and checks 11-digit mobile numbers.
 */
package com.library.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码工具类
 */
public class NumUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 去掉国家码和分隔符，null 返回 ""
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // For example, "+86 138-0013-8000" first loses its spaces and dashes to become
        // "+8613800138000", then loses the prefix to become "13800138000".
        String number = phone.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("0086")) {
            number = number.substring(4);
        }
        return number;
    }

    /**
     * 中间四位隐藏：138****8000
     */
    public static String formatPhoneEncryption(String phone) {
        // Null or shorter input is returned unchanged; longer input keeps everything from index 7
        // onward, so a 12-character number shows five trailing digits.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 是否是手机号码
     */
    public static boolean isMobileNumber(String phone) {
        // Only bare numbers match, so input with a prefix or separators needs formatPhone first.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
