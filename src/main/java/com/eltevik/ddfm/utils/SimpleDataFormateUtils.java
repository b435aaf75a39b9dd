/*
 * Formats a Date with a new SimpleDateFormat on every call under the China locale, so no formatter
 * is shared between threads.
 */
package com.eltevik.ddfm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleDataFormateUtils {
    public static String getDateByFormate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
