/*
 * Turns durations into clock text: the public methods only reduce their input to whole seconds,
 * and format builds "mm:ss", adding an hour field when needed.
 */
package com.eltevik.ddfm.utils;

import java.util.Locale;

/**
 * Durations as "mm:ss" text.
 */
public class SongUtils {
    /** Milliseconds, e.g. 65000 gives "01:05". */
    public static String getDuration(long millis) {
        // Integer division drops the leftover milliseconds, so 65999 still gives "01:05".
        return format(millis / 1000);
    }

    /** Seconds, e.g. 65 gives "01:05". */
    public static String getDurationSecod(long seconds) {
        return format(seconds);
    }

    /** Milliseconds of a playing position, e.g. 3599000 gives "59:59". */
    public static String getDuration1(long millis) {
        return format(millis / 1000);
    }

    private static String format(long seconds) {
        // Negative input is clamped, so it shows as "00:00".
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // From one hour up a third field appears: 3661 seconds gives h 1, m 1, s 1, so "01:01:01".
        if (h > 0) return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
