/* Stand-in for the ad-mediation SDK's DateUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /** The day of the given time, as yyyyMMdd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }
}
