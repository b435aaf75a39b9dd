/*
 * Downloads short videos ahead of the page being viewed into a cache folder, so that a later page
 * can play from a local file. addPreloadTask records each url with its list position and queues a
 * fetch unless preloading is paused. pausePreload cancels fetches outside a small window beside
 * the current position, and resumePreload restarts the ones inside it. positions, running and
 * paused are shared between callers and the single download thread, so every change to them,
 * including the removal at the end of fetch, happens under the instance lock. getPlayUrl is the
 * read side: it returns the finished cache file once one exists.
 */
package com.eltevik.ddfm.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches short videos ahead of the page the user is on. A video fetched whole (up to
 * MAX_CACHE_BYTES) is played from the cache file; otherwise its own URL is played.
 * Paused while scrolling; resumed around the current position.
 */
public class PreloadManager {
    /**
     * A body with no announced length, or one longer than this, is not fetched, so that video
     * always plays from its own URL.
     */
    private static final long MAX_CACHE_BYTES = 8L * 1024 * 1024;
    /** Pages ahead (or behind, scrolling back) that are fetched. */
    private static final int PRELOAD_COUNT = 2;
    /**
     * Created on first use under the class lock, from the application context of whichever caller
     * asks first.
     */
    private static PreloadManager sInstance;

    private final File cacheDir;
    /**
     * A single thread, so fetches run one at a time in submission order and later ones wait behind
     * earlier ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * url to list position, in insertion order; entries stay after their fetch ends, so a resume
     * can restart an unfinished one.
     */
    private final Map<String, Integer> positions = new LinkedHashMap<>();
    /**
     * url to its queued or running fetch; the entry leaves on cancel, or in the finally block of
     * fetch whatever the outcome.
     */
    private final Map<String, Future<?>> running = new LinkedHashMap<>();
    /**
     * While true, addPreloadTask only records the position and nothing new is queued until
     * resumePreload.
     */
    private boolean paused;

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) sInstance = new PreloadManager(context.getApplicationContext());
        return sInstance;
    }

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-preload");
        cacheDir.mkdirs();
    }

    public synchronized void addPreloadTask(String url, int position) {
        if (url == null) return;
        // A url added again just takes the newer position.
        positions.put(url, position);
        if (!paused) start(url);
    }

    public synchronized void removePreloadTask(String url) {
        positions.remove(url);
        Future<?> f = running.remove(url);
        // cancel(true) interrupts the download thread; fetch checks the flag between chunks, and
        // its finally block deletes the partial file.
        if (f != null) f.cancel(true);
    }

    public synchronized void removeAllPreloadTask() {
        for (Future<?> f : running.values()) f.cancel(true);
        running.clear();
        positions.clear();
    }

    /** Stops fetching pages far from the current one while the list is moving. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        // Fetches already inside the window keep running; nothing new is started here.
        paused = true;
        for (Map.Entry<String, Integer> e : positions.entrySet()) {
            if (!inRange(e.getValue(), position, isReverseScroll)) {
                Future<?> f = running.remove(e.getKey());
                if (f != null) f.cancel(true);
            }
        }
    }

    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        for (Map.Entry<String, Integer> e : positions.entrySet()) {
            // start skips urls that are already queued or already cached, so repeated resumes
            // queue no duplicates.
            if (inRange(e.getValue(), position, isReverseScroll)) start(e.getKey());
        }
    }

    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        // Only the renamed, complete file counts; a half-written ".part" file has another name and
        // is never returned.
        return file.isFile() ? file.getAbsolutePath() : url;
    }

    private boolean inRange(int p, int current, boolean reverse) {
        // Example: with current 5, forward gives positions 6 and 7, reverse gives 3 and 4; the
        // current page itself is never in range.
        return reverse ? p < current && p >= current - PRELOAD_COUNT : p > current && p <= current + PRELOAD_COUNT;
    }

    private File cacheFile(String url) {
        // The name comes from the String hash of the url, so the same url always maps to the same
        // file.
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private void start(String url) {
        // Every caller already holds the instance lock, which guards running.
        if (running.containsKey(url) || cacheFile(url).isFile()) return;
        running.put(url, executor.submit(() -> fetch(url)));
    }

    private void fetch(String url) {
        File done = cacheFile(url);
        // Bytes go to a side file first, so start and getPlayUrl never take a half-written
        // download for a finished one.
        File part = new File(done.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            long length = conn.getContentLengthLong();
            // The length is checked before any body bytes are read, so an oversized video costs
            // only the response headers.
            if (length <= 0 || length > MAX_CACHE_BYTES) return;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // Returning here skips the rename, and the finally block removes the partial
                    // file.
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buf, 0, n);
                }
            }
            // The file is renamed only when the byte count matches the announced length; after a
            // rename, the delete below finds nothing left to remove.
            if (part.length() == length) part.renameTo(done);
        } catch (Exception ignored) {
        } finally {
            if (conn != null) conn.disconnect();
            part.delete();
            // Takes the manager's lock because running is shared with the calling thread.
            synchronized (this) {
                running.remove(url);
            }
        }
    }
}
