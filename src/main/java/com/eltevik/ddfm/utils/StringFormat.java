/*
 * Shortens large vote counts for display with the 万 unit.
 */
package com.eltevik.ddfm.utils;

import java.util.Locale;

public class StringFormat {
    /** Counts of ten thousand or more read as 万 with one decimal: 12345 gives "1.2万", 999 gives "999". */
    public static String getVoteString(long count) {
        if (count < 10000) return String.valueOf(count);
        String s = String.format(Locale.CHINA, "%.1f", count / 10000.0);
        // %.1f rounds first, then a whole result drops ".0": 20000 gives "2万", and 99960 reads
        // 9.996, rounds to "10.0" and gives "10万".
        if (s.endsWith(".0")) s = s.substring(0, s.length() - 2);
        return s + "万";
    }
}
