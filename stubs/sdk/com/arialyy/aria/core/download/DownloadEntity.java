/* Stand-in for the Aria download library's DownloadEntity (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core.download;

/** One download task. States: 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 7 cancelled. */
public class DownloadEntity {
    public static final int STATE_FAIL = 0, STATE_COMPLETE = 1, STATE_STOP = 2, STATE_WAIT = 3, STATE_RUNNING = 4, STATE_CANCEL = 7;

    final String url;
    volatile String filePath;
    volatile String str;
    volatile int state = STATE_STOP;
    volatile long fileSize;
    volatile long currentProgress;
    volatile int percent;
    /** Bumped on every start, stop and cancel; a running download goes on only while it holds the current value. */
    volatile int run;

    DownloadEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadPath() {
        return filePath;
    }

    public String getStr() {
        return str;
    }

    public int getState() {
        return state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getPercent() {
        return percent;
    }
}
