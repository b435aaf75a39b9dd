/*
 * Clears the logged-in user's play-length records once the day they were created has passed. Both
 * methods compare at day precision by formatting dates to yyyy-MM-dd and parsing them back. One
 * method takes the current day from the clock and the other from a supplied Calendar.
 */
package com.eltevik.ddfm.utils;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.db.DBPlayLengthRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlayRecordUtils {
    public static void removeListenTimeData() {
        long currentTime = System.currentTimeMillis();
        Calendar currentDate = Calendar.getInstance();

        currentDate.setTimeInMillis(currentTime);

        DBPlayLengthRecord dataBase = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);

        // createTime is parsed with the same yyyy-MM-dd pattern; if it is null or empty, nothing
        // is checked or deleted.
        String createTime = dataBase.createTime();

        if ((createTime != null) && (!createTime.isEmpty())) {
            Date current = null;
            Date create = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and reparsing drops the time of day. A record created yesterday evening
            // is removed just after midnight, while one created this morning is kept.
            String currentDateStr = formatter.format(currentDate.getTime());
            try {
                current = formatter.parse(currentDateStr);
                create = formatter.parse(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only a strictly later current day triggers deleteAll; on the same day the records
            // stay.
            if (current.getTime() > create.getTime()) {
                dataBase.deleteAll();
            }
        }
    }

    /**
     * Same rule as above, with the reference day taken from the given calendar instead of the
     * clock.
     */
    public static void removeListenTimeData(Calendar calendar) {
        DBPlayLengthRecord dataBase = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);

        String createTime = dataBase.createTime();

        if ((createTime != null) && (!createTime.isEmpty())) {
            Date current = null;
            Date create = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String currentDateStr = formatter.format(calendar.getTime());
            try {
                current = formatter.parse(currentDateStr);
                create = formatter.parse(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (current.getTime() > create.getTime()) {
                dataBase.deleteAll();
            }
        }
    }
}
