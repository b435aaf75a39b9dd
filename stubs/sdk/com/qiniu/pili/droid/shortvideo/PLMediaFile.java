/* Stand-in for the PLDroid short-video SDK's PLMediaFile (not served by any registry here): only the members this app calls.
   Reads a real video's metadata through MediaMetadataRetriever, and the placeholder videos the recorder,
   trimmer and transcoder stand-ins write (a text file: a "PLACEHOLDER-VIDEO" line, then key=value lines). */
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

public class PLMediaFile {
    static final String PLACEHOLDER = "PLACEHOLDER-VIDEO";

    private final String path;
    private long durationMs;
    private int width;
    private int height;
    private int bitrate;
    private boolean placeholder;

    public PLMediaFile(String path) {
        this.path = path;
        // A small text file holding a PLACEHOLDER-VIDEO key is read as video metadata, so
        // duration=4000 gives 4000 ms; the vendor class reads only real media.
        Properties p = readPlaceholder(path);
        if (p != null) {
            placeholder = true;
            durationMs = Long.parseLong(p.getProperty("duration", "0"));
            width = Integer.parseInt(p.getProperty("width", "0"));
            height = Integer.parseInt(p.getProperty("height", "0"));
            bitrate = Integer.parseInt(p.getProperty("bitrate", "0"));
            return;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            durationMs = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            bitrate = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (RuntimeException e) {
            // unreadable file: all values stay 0
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public int getVideoBitrate() {
        return bitrate;
    }

    /** The frame at timeMs scaled to width x height (null for a placeholder or unreadable video). */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame, int width, int height) {
        if (placeholder) return null;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            android.graphics.Bitmap b = r.getScaledFrameAtTime(timeMs * 1000, isKeyFrame
                    ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST, width, height);
            return b == null ? null : new PLVideoFrame(b);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Empty here, since each call opens and frees its own retriever, while the vendor file holds
     * decoder resources until released.
     */
    public void release() {
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Properties readPlaceholder(String path) {
        File f = new File(path);
        if (!f.isFile() || f.length() > 4096) return null;
        try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            Properties p = new Properties();
            p.load(in);
            return p.containsKey(PLACEHOLDER) ? p : null;
        } catch (IOException e) {
            return null;
        }
    }

    static void writePlaceholder(String path, long durationMs, int width, int height, int bitrate) throws IOException {
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(PLACEHOLDER + "\nduration=" + durationMs + "\nwidth=" + width + "\nheight=" + height + "\nbitrate=" + bitrate + "\n");
        }
    }

    /** Writes dst from src: a placeholder source gives a placeholder with the values given (a negative one keeps the source's); another file is copied. */
    static void derive(String src, String dst, long durationMs, int width, int height, int bitrate) throws IOException {
        PLMediaFile in = new PLMediaFile(src);
        if (in.placeholder) {
            writePlaceholder(dst, durationMs < 0 ? in.durationMs : durationMs, width < 0 ? in.width : width,
                    height < 0 ? in.height : height, bitrate < 0 ? in.bitrate : bitrate);
        } else {
            File out = new File(dst);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Files.copy(new File(src).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
