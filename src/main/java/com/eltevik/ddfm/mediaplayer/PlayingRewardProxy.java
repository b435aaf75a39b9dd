/*
 * Starts the shared default DayRecord and submits it once to a cached background thread pool; a
 * later startTiming with the same record only calls start again.
 */
package com.eltevik.ddfm.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.eltevik.ddfm.mediaplayer.recoder.DayRecord;
import com.blankj.utilcode.util.ThreadUtils;

public class PlayingRewardProxy {

    public Context mContext;
    public DayRecord defaultDayRecord;

    public static int UPLOAD_TIME_LIMIT = 60 * 1000;

    /**
     * Last record submitted to the pool, read and written only under the class lock.
     */
    private static DayRecord sSubmittedRecord;

    @SuppressLint("HandlerLeak")
    public PlayingRewardProxy(Context context) {
        mContext = context;
    }

    public void startTiming(String code) {

        defaultDayRecord = DayRecord.getDefaultDayRecord();
        defaultDayRecord.start();

        // The record is started, then run once on a pooled background thread.
        synchronized (PlayingRewardProxy.class) {
            // Compared by identity, so a different DayRecord instance is submitted as a new task.
            if (sSubmittedRecord != defaultDayRecord) {
                sSubmittedRecord = defaultDayRecord;
                ThreadUtils.getCachedPool().execute(defaultDayRecord);
            }
        }
    }

    public void endTiming() {
    }
}
