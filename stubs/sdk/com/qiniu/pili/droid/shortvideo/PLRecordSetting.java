/* Stand-in for the PLDroid short-video SDK's PLRecordSetting (not served by any registry here): only the members this app calls. */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration = 10 * 1000L;
    String videoCacheDir;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        maxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    /**
     * Stored only: this stub keeps sections in memory and never writes this directory.
     */
    public PLRecordSetting setVideoCacheDir(String dir) {
        videoCacheDir = dir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        videoFilepath = path;
        return this;
    }
}
