/*
 * Records microphone audio as AAC into a file named after fileName inside a record folder, using
 * app-specific external storage when it is available and internal files otherwise. start builds
 * and starts a MediaRecorder; stop finishes it and always releases it; cancle stops and then
 * removes the file. The recording flag is true only between a successful start and release, so
 * stop calls MediaRecorder.stop only on a recorder that really started.
 */
package com.eltevik.ddfm.utils.tool;

import android.media.MediaRecorder;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.interfaces.RecorderInter;

import java.io.File;
import java.io.IOException;

/**
 * One voice recording at a fixed path named after the given file name (AudioRecorderNew is the
 * pausable, time-capped recorder used elsewhere).
 */
public class AudioRecorder implements RecorderInter {
    public final String fileName;
    public MediaRecorder mediaRecorder;
    /**
     * Only stored by setDurtion; nothing in this class reads it.
     */
    public int durtion;
    private boolean recording;

    public AudioRecorder(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void start() throws IOException {
        File file = new File(getPath());
        // The record folder may not exist yet the first time.
        file.getParentFile().mkdirs();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source and format set before the encoder and output file, and
        // all of them before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    @Override
    public void stop() throws IOException {
        // After release the field is null, so a second stop, or a stop after a failed start,
        // returns at once.
        if (mediaRecorder == null) return;
        try {
            if (recording) mediaRecorder.stop();
        } catch (RuntimeException e) {
            deleteOldFile();
        } finally {
            release();
        }
    }

    @Override
    public void deleteOldFile() {
        File file = new File(getPath());
        if (file.exists()) file.delete();
    }

    @Override
    public String getPath() {
        File dir = JNTVApplication.getAppContext().getExternalFilesDir("record");
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) dir = new File(JNTVApplication.getAppContext().getFilesDir(), "record");
        return new File(dir, fileName + ".aac").getAbsolutePath();
    }

    @Override
    public void cancle() {
        try {
            stop();
        } catch (IOException ignored) {
            // stop() reports nothing through IOException; the file is deleted below either way
        }
        deleteOldFile();
    }

    public boolean audioExist() {
        File file = new File(getPath());
        // A zero-length file counts as no recording.
        return file.exists() && file.length() > 0;
    }

    public void setDurtion(int durtion) {
        this.durtion = durtion;
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
    }
}
