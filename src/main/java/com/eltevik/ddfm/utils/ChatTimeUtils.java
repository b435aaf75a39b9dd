/*
 * Formats a chat timestamp relative to the device's current date and default time zone.
 */
package com.eltevik.ddfm.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatTimeUtils {
    /**
     * Chat time from a timestamp in seconds: today "HH:mm", yesterday "昨天 HH:mm", this year
     * "MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm".
     */
    public static String LongFormatTime(long seconds) {
        Date date = new Date(seconds * 1000);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days of the year are compared only within one year. A message from the last day of a
            // year, read on the first day of the next, therefore falls through to the full
            // "yyyy-MM-dd HH:mm" form.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return hm;
            if (days == 1) return "昨天 " + hm;
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
