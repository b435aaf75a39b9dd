/* Stand-in for the Aria download library's DownloadTarget (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.AbsTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The task for one URL: downloads it with HttpURLConnection on a background thread to its file path. */
public class DownloadTarget extends AbsTarget {
    /** At most two tasks download at once; the others wait their turn. */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "aria-download");
        t.setDaemon(true);
        return t;
    });

    private final DownloadEntity entity;

    DownloadTarget(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadTarget setFilePath(String filePath) {
        entity.filePath = filePath;
        return this;
    }

    public DownloadTarget setExtendField(String str) {
        entity.str = str;
        return this;
    }

    /** Adds the task and downloads it, going on from what it already has. */
    public void start() {
        synchronized (DownloadReceiver.TASKS) {
            DownloadReceiver.TASKS.putIfAbsent(entity.url, entity);
        }
        if (entity.state != DownloadEntity.STATE_COMPLETE && !isQueued()) {
            enqueue();
        }
    }

    @Override
    public void reStart() {
        stop();
        entity.currentProgress = 0;
        entity.percent = 0;
        start();
    }

    @Override
    public void resume() {
        int state = entity.state;
        if (isAdded() && (state == DownloadEntity.STATE_STOP || state == DownloadEntity.STATE_FAIL)) {
            enqueue();
        }
    }

    @Override
    public void stop() {
        if (isQueued()) {
            entity.run++;
            entity.state = DownloadEntity.STATE_STOP;
        }
    }

    public void pause() {
        stop();
    }

    public boolean isRunning() {
        return isAdded() && entity.state == DownloadEntity.STATE_RUNNING;
    }

    public void cancel() {
        cancel(false);
    }

    /** Ends the task and forgets it; removeFile also deletes what was downloaded. */
    public void cancel(boolean removeFile) {
        entity.run++;
        entity.state = DownloadEntity.STATE_CANCEL;
        synchronized (DownloadReceiver.TASKS) {
            DownloadReceiver.TASKS.remove(entity.url, entity);
        }
        if (removeFile && entity.filePath != null) {
            new File(entity.filePath).delete();
        }
    }

    private boolean isAdded() {
        synchronized (DownloadReceiver.TASKS) {
            return DownloadReceiver.TASKS.get(entity.url) == entity;
        }
    }

    private boolean isQueued() {
        return entity.state == DownloadEntity.STATE_WAIT || entity.state == DownloadEntity.STATE_RUNNING;
    }

    private void enqueue() {
        int run = ++entity.run;
        entity.state = DownloadEntity.STATE_WAIT;
        POOL.execute(() -> download(run));
    }

    /**
     * Progress and state go only into the entity's fields and no task callback is fired, unlike
     * Aria, which reports task changes to registered listeners.
     */
    private void download(int run) {
        DownloadEntity e = entity;
        if (e.run != run) {
            return;
        }
        e.state = DownloadEntity.STATE_RUNNING;
        HttpURLConnection connection = null;
        try {
            File file = new File(e.filePath);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long start = Math.min(e.currentProgress, file.length());
            connection = (HttpURLConnection) new URL(e.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + e.url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                start = 0;
            }
            long length = connection.getContentLengthLong();
            e.fileSize = length > 0 ? start + length : 0;
            e.currentProgress = start;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                long began = System.nanoTime();
                long read = 0;
                int n;
                while ((n = in.read(buffer)) != -1 && e.run == run) {
                    out.write(buffer, 0, n);
                    read += n;
                    e.currentProgress += n;
                    if (e.fileSize > 0) {
                        e.percent = (int) (e.currentProgress * 100 / e.fileSize);
                    }
                    int maxSpeed = Aria.get(null).getDownloadConfig().getMaxSpeed();
                    if (maxSpeed > 0) {
                        long wait = read * 1000 / (maxSpeed * 1024L) - (System.nanoTime() - began) / 1000000;
                        if (wait > 0) {
                            Thread.sleep(wait);
                        }
                    }
                }
            }
            if (e.run == run) {
                e.fileSize = e.currentProgress;
                e.percent = 100;
                e.state = DownloadEntity.STATE_COMPLETE;
            }
        } catch (Exception ex) {
            if (e.run == run) {
                e.state = DownloadEntity.STATE_FAIL;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
