/*
 * Tests server text for emptiness.
 */
package com.talvonex.hry.utils;

public class EmptyUtil {

    /**
     * Null, empty, or the text "null" that some replies carry.
     */
    public static boolean isEmpty(String text) {
        // Text of only spaces counts as empty; the "null" check is exact and case-sensitive.
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
