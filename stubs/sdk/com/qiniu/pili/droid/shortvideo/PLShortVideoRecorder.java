/* Stand-in for the PLDroid short-video SDK's PLShortVideoRecorder (not served by any registry here): only the members this app calls.
   No camera here: it keeps the recorded sections (a section lasts from beginSection to endSection, capped by
   the maximum total), reports them to the state listener, and concatSections writes a placeholder video of
   the total length to the record setting's file path. Call it on the main thread. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public class PLShortVideoRecorder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private Context context;
    private PLCameraSetting cameraSetting;
    private PLVideoEncodeSetting videoSetting;
    private PLRecordSetting recordSetting;
    private final ArrayList<Long> sections = new ArrayList<>();
    private long totalMs;
    private long sectionStart = -1;
    private boolean resumed;
    private boolean flashEnabled;
    private SaveTask concatTask;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (sectionStart < 0) return;
            long d = SystemClock.elapsedRealtime() - sectionStart;
            if (totalMs + d >= recordSetting.maxRecordDuration) {
                endSection();
                if (stateListener != null) stateListener.onRecordCompleted();
                return;
            }
            if (stateListener != null) stateListener.onSectionRecording(d, totalMs + d, sections.size() + 1);
            MAIN.postDelayed(this, 100);
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    /**
     * The microphone, audio and face-beauty arguments are ignored in this stub, while the SDK
     * records with them.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting video, PLAudioEncodeSetting audio, Object faceBeauty, PLRecordSetting record) {
        context = preview.getContext();
        cameraSetting = camera;
        videoSetting = video;
        recordSetting = record;
    }

    /** Opens the (absent) camera: onReady follows. */
    public void resume() {
        resumed = true;
        MAIN.post(() -> {
            if (resumed && stateListener != null) stateListener.onReady();
        });
    }

    public void pause() {
        if (sectionStart >= 0) endSection();
        resumed = false;
    }

    public void destroy() {
        pause();
        MAIN.removeCallbacks(tick);
    }

    public boolean beginSection() {
        if (!resumed || sectionStart >= 0 || recordSetting == null || totalMs >= recordSetting.maxRecordDuration) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        if (stateListener != null) stateListener.onRecordStarted();
        MAIN.postDelayed(tick, 100);
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) return false;
        long d = Math.min(SystemClock.elapsedRealtime() - sectionStart, recordSetting.maxRecordDuration - totalMs);
        sectionStart = -1;
        MAIN.removeCallbacks(tick);
        sections.add(d);
        totalMs += d;
        if (stateListener != null) {
            stateListener.onRecordStopped();
            stateListener.onSectionIncreased(d, totalMs, sections.size());
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty() || sectionStart >= 0) return false;
        long d = sections.remove(sections.size() - 1);
        totalMs -= d;
        if (stateListener != null) stateListener.onSectionDecreased(d, totalMs, sections.size());
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        String path = recordSetting.videoFilepath;
        long duration = totalMs;
        PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL size = videoSetting.sizeLevel;
        int bitrate = videoSetting.bitrate;
        concatTask = SaveTask.start(listener, () -> {
            if (sections.isEmpty()) throw new IllegalStateException("no section recorded");
            PLMediaFile.writePlaceholder(path, duration, size.shortSide, size.longSide, bitrate);
            return path;
        });
    }

    public void cancelConcat() {
        if (concatTask != null) concatTask.cancel();
    }

    /**
     * Focus always reports success in this stub, whatever the point and indicator size, while the
     * SDK reports whether the camera actually focused.
     */
    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
        if (focusListener == null) return;
        focusListener.onManualFocusStart(true);
        MAIN.post(() -> {
            if (focusListener != null) focusListener.onManualFocusStop(true);
        });
    }

    public boolean isFlashSupport() {
        return context != null && cameraSetting.cameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean setFlashEnabled(boolean enabled) {
        flashEnabled = enabled && isFlashSupport();
        return flashEnabled;
    }

    public void switchCamera() {
        cameraSetting.cameraId = cameraSetting.cameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        flashEnabled = false;
    }
}
