/*
 * A single static helper for shortening text.
 */
package com.eltevik.ddfm.liteav.util;

/**
 * Text helpers for the live room views.
 */
public class UIUtils {

    /**
     * The text cut to maxLength characters, with "..." in place of the rest; null gives "".
     */
    public static String getLimitString(String source, int maxLength) {
        if (source == null) {
            return "";
        }
        // Example with maxLength 3: "abcdef" becomes "abc..." and "abc" stays as is. Length is
        // counted in Java chars.
        return source.length() <= maxLength ? source : source.substring(0, maxLength) + "...";
    }
}
