/*
 * Records microphone audio to an AMR-NB file under the app's external files directory, with pause
 * and resume, and caps each take at 59 seconds. startRecording builds a MediaRecorder and stamps
 * startTime, and pauseRecording and resumeRecording add paused time into pauseDuration. Callers
 * poll getRecordingDuration, which also raises the listener callbacks and forces a stop at the
 * cap. stopRecording and the failed-start path both end in releaseMediaRecorder, which clears all
 * timing state so the object can start again.
 */
package com.eltevik.ddfm.utils.tool;

import android.media.MediaRecorder;
import android.util.Log;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.blankj.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AudioRecorderNew {
    private static final long MAX_RECORDING_DURATION = 59 * 1000; // 59 seconds
    /**
     * Callbacks are raised only from getRecordingDuration, so they fire on the thread that polls
     * it and only as often as it is polled.
     */
    public interface RecordingListener {
        void onWarning(long remainingTime);
        void onMaxDurationReached();
    }

    public RecordingListener listener;
    public MediaRecorder mediaRecorder;
    public String currentFilePath;
    public boolean isRecording = false;
    public boolean isPaused = false;
    public long pauseDuration = 0;
    public long startTime = 0;
    public long pauseTime = 0;
    public void setRecordingListener(RecordingListener listener) {
        this.listener = listener;
    }
    /**
     * Gives elapsed time without pauses, rounded up to whole seconds, or 0 when idle. Example:
     * startTime 10,000, pauseDuration 2,000 and now 63,200 give 51,200 ms, which calls
     * onWarning(7,800) and returns 52,000.
     */
    public long getRecordingDuration() {
        if (!isRecording) {
            return 0;
        }

        long duration;
        if (isPaused) {
            // While paused the clock is frozen at pauseTime, so repeated polls return the same
            // value.
            duration = pauseTime - startTime - pauseDuration;
        } else {
            duration = System.currentTimeMillis() - startTime - pauseDuration;
        }
        // The warning window is 51,000 to 58,999 ms, and every poll inside it calls onWarning
        // again.
        if (listener != null && duration >= (MAX_RECORDING_DURATION - 8000)) {
            if (duration < MAX_RECORDING_DURATION) {
                listener.onWarning(MAX_RECORDING_DURATION - duration);
            }
        }
        // The listener is told before stopRecording resets the state, and the exact cap is
        // returned instead of a rounded value.
        if (duration >= MAX_RECORDING_DURATION) {
            if (listener != null) {
                listener.onMaxDurationReached();
            }
            stopRecording();
            return MAX_RECORDING_DURATION; // Return the max duration
        }
        return ceilToNearestSecond(duration);
    }

    /**
     * Rounds up to a whole second: 0 or less gives 0, 1 to 1000 gives 1000, 1500 gives 2000, and
     * 2000 stays 2000.
     */
    public static long ceilToNearestSecond(long milliseconds) {
        if (milliseconds <= 0) return 0;
        if (milliseconds <= 1000) return 1000; // Minimum 1 second

        return ((milliseconds + 999) / 1000) * 1000;
    }
    public void startRecording() throws IOException {
        // A second call while recording is ignored, so the live recorder is not replaced.
        if (isRecording) {
            return;
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder, and the output
        // file before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        // Building the path may delete older recordings first; see getOutputFilePath.
        currentFilePath = getOutputFilePath();
        mediaRecorder.setOutputFile(currentFilePath);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            // startTime is set only after start succeeds, so a failed start leaves the object
            // idle.
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Log.e("AudioRecorder", "Recording failed", e);
            releaseMediaRecorder();
            // Runtime failures are wrapped, so callers handle one checked exception type.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public void pauseRecording() {
        if (isRecording && !isPaused) {
            try {
                mediaRecorder.pause();
                isPaused = true;
                pauseTime = System.currentTimeMillis();
            } catch (IllegalStateException e) {
                Log.e("AudioRecorder", "Pause failed", e);
            }
        }
    }

    public void resumeRecording() {
        if (isRecording && isPaused) {
            try {
                mediaRecorder.resume();
                isPaused = false;
                // Each paused interval is added to the total, so several pauses accumulate.
                pauseDuration += (System.currentTimeMillis() - pauseTime);
            } catch (IllegalStateException e) {
                Log.e("AudioRecorder", "Resume failed", e);
            }
        }
    }

    public void stopRecording() {
        if (!isRecording) {
            return;
        }
        try {
            // If stop throws, the partial file is deleted and the path cleared, so
            // getCurrentFilePath then returns null.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("AudioRecorder", "Stop failed", e);
            File file = new File(currentFilePath);
            file.delete();
            currentFilePath = null;
        } finally {
            // Runs on both paths. On success currentFilePath is kept for the caller to read.
            releaseMediaRecorder();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    /**
     * Resets every flag and timestamp as well as freeing the recorder. With no recorder it only
     * resets the fields.
     */
    public final void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isRecording = false;
        isPaused = false;
        pauseDuration = 0;
        startTime = 0;
        pauseTime = 0;
    }

    public final String getOutputFilePath() {
        String fileName = "AUDIO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp3";
        File externalFilesDir = JNTVApplication.getAppContext().getExternalFilesDir("");
        Objects.requireNonNull(externalFilesDir);
        String droidFacePath = externalFilesDir.getAbsolutePath()+"/im/my_sound/";
        File dirFile= FileUtils.getFileByPath(droidFacePath);

        // If the folder holds more than 1,048,576 bytes, every earlier recording in it is deleted
        // before the new path is built.
        if (FileUtils.getDirLength(dirFile)> 1024 * 1024){
            FileUtils.deleteDir(droidFacePath);
        }

        // Recreates the folder after a wipe or on first use, so the recorder can open the file.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return dirFile.getAbsolutePath() + File.separator  +fileName;
    }

}
