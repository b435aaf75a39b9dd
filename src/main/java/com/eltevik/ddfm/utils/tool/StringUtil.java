/*
 * Small text clean-up helper.
 */
package com.eltevik.ddfm.utils.tool;

public class StringUtil {
    /** Tabs, carriage returns and line breaks removed; null stays null. */
    public static String replaceTab(String text) {
        // Example: "a\tb\r\nc" becomes "abc".
        return text == null ? null : text.replaceAll("[\\t\\r\\n]", "");
    }
}
