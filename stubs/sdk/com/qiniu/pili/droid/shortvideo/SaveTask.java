/* Part of the stand-in for the PLDroid short-video SDK (not served by any registry here): runs one save job
   (concat, trim, transcode) on the main looper, reporting progress, then success, failure or cancel. */
package com.qiniu.pili.droid.shortvideo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

class SaveTask {
    static final int ERROR_IO = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PLVideoSaveListener listener;
    private boolean finished;

    private SaveTask(PLVideoSaveListener listener) {
        this.listener = listener;
    }

    /** Reports 0.5 and 1.0 progress, then runs work (which writes the output and returns its path). */
    static SaveTask start(PLVideoSaveListener listener, Callable<String> work) {
        SaveTask task = new SaveTask(listener);
        MAIN.post(() -> {
            if (task.finished) return;
            listener.onProgressUpdate(0.5f);
            MAIN.post(() -> {
                if (task.finished) return;
                listener.onProgressUpdate(1.0f);
                task.finished = true;
                String path;
                try {
                    path = work.call();
                } catch (Exception e) {
                    listener.onSaveVideoFailed(ERROR_IO);
                    return;
                }
                listener.onSaveVideoSuccess(path);
            });
        });
        return task;
    }

    void cancel() {
        MAIN.post(() -> {
            if (finished) return;
            finished = true;
            listener.onSaveVideoCanceled();
        });
    }
}
