/*
 * AudioRecorder under another name, for the press-to-talk button.
 */
package com.eltevik.ddfm.utils.tool;

/**
 * The recorder behind the press-to-talk button; the same recorder as AudioRecorder.
 */
public class MRecord extends AudioRecorder {
    public MRecord(String fileName) {
        super(fileName);
    }
}
