/*
 * Helpers that format the current time or date as strings and compare time-of-day or date strings.
 * Each method builds its own formatter per call, so no formatter is shared between calls.
 */
package com.eltevik.ddfm.utils.tool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 获取格式化的当前时间
     */
    public final static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // The fields are not zero-padded, so five past nine and three seconds comes out as 9:5:3.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    /**
     * 比较时间的大小
     */
    public final static int compare_date(String DATE1, String DATE2) {
        // Only hour and minute are parsed, so both values fall on the same base day and "08:30"
        // against "14:00" gives -1. Unparseable input also returns 0, the same as equal times.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
        }
        return 0;
    }

    public static String getCurrent() {
        // HH is the 24-hour field, so 13:05 and 01:05 format differently.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCurrents() {
        // Same fields as getCurrent, but with no spaces or colons: the time part is written as
        // HHmmss.
        return new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.CHINA).format(new Date());
    }
    public static String getCurrentDate(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        Date currentTime = new Date(System.currentTimeMillis());
        return  format.format(currentTime);
    }






    /**
     * The result is -1, 0 or 1 from Long.compare on the two parsed midnights.
     */
    public static int compareDateYMD(String dateStr1, String dateStr2) {
        // 创建SimpleDateFormat对象来定义日期的格式
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        try {
            // 将字符串解析为Date对象
            Date date1 = sdf.parse(dateStr1);
            Date date2 = sdf.parse(dateStr2);

            // 比较两个日期的毫秒值
            return Long.compare(date1.getTime(),date2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // 如果解析出错，返回0作为错误处理
            return 0;
        }
    }
    public static String getSpecifiedDayBefore(int day) {
        //先获取当前日期
        Calendar calendar = Calendar.getInstance();
        // Adds day to today's date, so positive values move forward and negative values move back.
        // The lenient Calendar carries overflow into the next month, so day 31 plus 1 becomes day
        // 1 of the next month.
        calendar.setTime(new Date(System.currentTimeMillis()));
        //按天数偏移
        int day2 = calendar.get(Calendar.DATE) + day;
        calendar.set(Calendar.DATE, day2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        String dateOk = sdf.format(calendar.getTime());
        return dateOk;
    }
}
