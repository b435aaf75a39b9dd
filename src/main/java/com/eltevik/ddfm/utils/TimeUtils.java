/*
 * Describes a past timestamp relative to now, falling back to a calendar date once it is a month
 * or more old.
 */
package com.eltevik.ddfm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * A past moment in milliseconds as relative text: under a minute "刚刚", then "n分钟前",
     * "n小时前", "n天前" up to a month, and the date after that.
     */
    public static String getTimeFormatText(long time) {
        // Zero or a negative value means no time and gives empty text.
        if (time <= 0) return "";
        // A time in the future makes diff negative, which falls into "刚刚".
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        if (diff < minute) return "刚刚";
        // Division floors: 119 seconds ago gives "1分钟前", and 25 hours ago gives "1天前".
        if (diff < hour) return diff / minute + "分钟前";
        if (diff < day) return diff / hour + "小时前";
        if (diff < 30 * day) return diff / day + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
