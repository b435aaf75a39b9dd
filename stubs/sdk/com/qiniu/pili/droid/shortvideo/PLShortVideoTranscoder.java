/* Stand-in for the PLDroid short-video SDK's PLShortVideoTranscoder (not served by any registry here): only the members this app calls.
   A placeholder source gives a placeholder at the new size and bitrate; another file is copied (no codec here). */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;

public class PLShortVideoTranscoder {
    private final String src;
    private final String dst;
    private SaveTask task;

    public PLShortVideoTranscoder(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    /** Returns false when the source can't be read; else the listener hears the outcome. */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        if (src == null || !new File(src).isFile()) return false;
        task = SaveTask.start(listener, () -> {
            PLMediaFile.derive(src, dst, -1, width, height, bitrate);
            return dst;
        });
        return true;
    }

    public void cancelTranscode() {
        if (task != null) task.cancel();
    }
}
