/*
 * AsyncTask that samples frames from a video on a background thread and publishes each bitmap as
 * soon as it is taken. onProgressUpdate forwards each one to the listener on the main thread.
 * Cancelling stops both further sampling and delivery of frames already published.
 */
package com.eltevik.ddfm.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * Takes frameCount evenly spaced frames of a video, scaled to width x height, and hands each to
 * the listener on the main thread as soon as it is ready.
 */
public class LoadFrameTask extends AsyncTask<Void, Bitmap, Void> {
    public final PLMediaFile mediaFile;
    public final int frameCount;
    public final int width;
    public final int height;
    public final OnLoadFrameListener listener;

    public interface OnLoadFrameListener {
        void onFrameReady(Bitmap bitmap);
    }

    public LoadFrameTask(Context context, PLMediaFile mediaFile, int frameCount, int width, int height, OnLoadFrameListener listener) {
        this.mediaFile = mediaFile;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long duration = mediaFile.getDurationMs();
        for (int i = 0; i < frameCount && !isCancelled(); i++) {
            // Frame i is taken at duration*i/frameCount. For 10000 ms and 4 frames that is 0,
            // 2500, 5000 and 7500 ms, so the very end is never taken; frameCount 0 takes none.
            long time = duration * i / frameCount;
            PLVideoFrame frame = mediaFile.getVideoFrameByTime(time, true, width, height);
            // A missing frame is still published, as null, so the listener gets one call per step
            // unless the task is cancelled.
            publishProgress(frame == null ? null : frame.toBitmap());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        if (listener != null && !isCancelled()) {
            listener.onFrameReady(values[0]);
        }
    }
}
