/*
 * Writes a video's width, height and duration into a JSON object as fVideoWidth, fVideoHeight and
 * fVideoDuration. It trusts the picked bean when the bean has a width and otherwise reads the
 * file's metadata.
 */
package com.eltevik.ddfm.utils;

import android.media.MediaMetadataRetriever;

import com.eltevik.ddfm.bean.VideoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the video's width, height and duration (seconds) to a topic being released. Taken from the
 * picked video's bean, or read from the file when there is no bean.
 */
public class ReleaseVideoUtils {
    public static void videoObject(JSONObject jsonObject, String videoPath, VideoBean videoBean) throws JSONException {
        int width = 0, height = 0, duration = 0;
        // A bean with width 0 counts as unknown and falls through to reading the file.
        if (videoBean != null && videoBean.width > 0) {
            width = videoBean.width;
            height = videoBean.height;
            duration = videoBean.duration;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // Metadata duration is in milliseconds and integer division truncates it, e.g.
                // 12345 ms becomes 12.
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // A 90 or 270 rotation means the stored frame is turned, so 1920x1080 with
                // rotation 90 is written as 1080x1920.
                if (rotation == 90 || rotation == 270) {
                    int t = width;
                    width = height;
                    height = t;
                }
            } catch (RuntimeException e) {
                // A bad path or an unreadable file lands here; values parsed before the failure
                // are kept and the rest stay 0.
                LogUtils.e("ReleaseVideoUtils", "metadata " + e);
            } finally {
                try {
                    // release can itself throw on newer platform versions; catching it lets the
                    // JSON still be filled.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        jsonObject.put("fVideoWidth", width);
        jsonObject.put("fVideoHeight", height);
        jsonObject.put("fVideoDuration", duration);
    }

    /**
     * Null or non-numeric metadata becomes 0 instead of failing the whole read.
     */
    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
