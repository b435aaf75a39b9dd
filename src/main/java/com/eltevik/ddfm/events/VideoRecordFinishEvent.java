package com.eltevik.ddfm.events;

/**
 * 录制完成
 */
public class VideoRecordFinishEvent {
}
