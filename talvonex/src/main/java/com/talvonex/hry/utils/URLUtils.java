/*
 * Extracts the host part of a url string.
 */
package com.talvonex.hry.utils;

import android.net.Uri;

public class URLUtils {

    /**
     * The host of the url ("" when it has none).
     */
    public static String getHost(String url) {
        // A null url and a string without a host, such as "a/b", both give "".
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
