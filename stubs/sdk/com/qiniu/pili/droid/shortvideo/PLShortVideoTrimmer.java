/* Stand-in for the PLDroid short-video SDK's PLShortVideoTrimmer (not served by any registry here): only the members this app calls.
   A placeholder source gives a placeholder of the chosen span; another file is copied whole (no codec here). */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE { FAST, ACCURATE }

    private final String src;
    private final String dst;
    private SaveTask task;

    public PLShortVideoTrimmer(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    /**
     * The mode is ignored in this stub, unlike the SDK, where it chooses between a fast and an
     * accurate cut.
     */
    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        task = SaveTask.start(listener, () -> {
            PLMediaFile.derive(src, dst, Math.max(0, endMs - beginMs), -1, -1, -1);
            return dst;
        });
    }

    public void cancelTrim() {
        if (task != null) task.cancel();
    }

    public void destroy() {
        cancelTrim();
    }
}
