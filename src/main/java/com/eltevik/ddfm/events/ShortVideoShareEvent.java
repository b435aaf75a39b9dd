package com.eltevik.ddfm.events;

/**
 * 分享短视频
 */
public class ShortVideoShareEvent {
}
