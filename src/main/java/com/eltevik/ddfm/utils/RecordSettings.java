/*
 * Shared settings for short-video recording: output folders under the app's files directory, the
 * SDK's preview and encoding size levels in enum order, bit-rate and channel tables indexed by
 * level, and a helper that picks the camera facing.
 */
package com.eltevik.ddfm.utils;

import android.hardware.Camera;

import com.eltevik.ddfm.JNTVApplication;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

import java.io.File;

/**
 * Folders and level tables for recording, trimming and transcoding short videos.
 */
public class RecordSettings {
    /**
     * Computed once when the class is first loaded, so the application context must already exist
     * then; later changes in storage availability are not picked up.
     */
    private static final String BASE = baseDir();

    /**
     * The paths end with a slash so that file names can be appended directly.
     */
    public static final String VIDEO_STORAGE_DIR = BASE + "/video/";
    public static final String COMPRESS_PIC_STORAGE_DIR = BASE + "/compress_pic/";

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY =
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();
    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVEL_ARRAY =
            PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();

    /** Bit rates in bits per second; level 6 is 2 Mbps. */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000,
            1800 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};

    /**
     * Index 0 is mono and index 1 is stereo.
     */
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    private static String baseDir() {
        File dir = JNTVApplication.getAppContext().getExternalFilesDir(null);
        if (dir == null) dir = JNTVApplication.getAppContext().getFilesDir();
        return dir.getAbsolutePath();
    }

    /** The front camera when the device has one, else the back camera. */
    public static PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first front-facing camera; a device that reports no cameras at all also
        // ends with the back value.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            }
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }
}
