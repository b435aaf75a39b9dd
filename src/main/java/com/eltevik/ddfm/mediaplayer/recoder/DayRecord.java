/*
 * Runnable loop that, while isContinue stays true, sleeps for PlayingRewardProxy.UPLOAD_TIME_LIMIT
 * and then calls uploadData, with getDefaultDayRecord handing out one shared instance.
 */
package com.eltevik.ddfm.mediaplayer.recoder;

import com.eltevik.ddfm.mediaplayer.PlayingRewardProxy;

public class DayRecord extends AbstractLifeCycler implements Runnable {
    public boolean isContinue = true;

    public static DayRecord dayRecord;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DayRecord getDefaultDayRecord() {
        if (dayRecord == null) {
            dayRecord = new DayRecord();
        }
        return dayRecord;
    }

    @Override
    public void run() {

        while (isContinue) {
            try {
                Thread.sleep(PlayingRewardProxy.UPLOAD_TIME_LIMIT);
                uploadData();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    public final void uploadData() {
    }

    public void start() {
        // Sets the flag only; it does not create or start a thread.
        isContinue = true;
    }
}
