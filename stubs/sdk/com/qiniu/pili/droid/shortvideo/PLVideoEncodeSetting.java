/* Stand-in for the PLDroid short-video SDK's PLVideoEncodeSetting (not served by any registry here): only the members this app calls.
   Size levels are named by their short side (240P ... 1088P) and aspect (_1 4:3, _2 16:9, _3 1:1, _4 3:2). */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_240P_1(240, 320), VIDEO_ENCODING_SIZE_LEVEL_240P_2(240, 424),
        VIDEO_ENCODING_SIZE_LEVEL_240P_3(240, 240), VIDEO_ENCODING_SIZE_LEVEL_240P_4(240, 360),
        VIDEO_ENCODING_SIZE_LEVEL_360P_1(360, 480), VIDEO_ENCODING_SIZE_LEVEL_360P_2(360, 640),
        VIDEO_ENCODING_SIZE_LEVEL_360P_3(360, 360), VIDEO_ENCODING_SIZE_LEVEL_360P_4(360, 540),
        VIDEO_ENCODING_SIZE_LEVEL_480P_1(480, 640), VIDEO_ENCODING_SIZE_LEVEL_480P_2(480, 848),
        VIDEO_ENCODING_SIZE_LEVEL_480P_3(480, 480), VIDEO_ENCODING_SIZE_LEVEL_480P_4(480, 720),
        VIDEO_ENCODING_SIZE_LEVEL_544P_1(544, 720), VIDEO_ENCODING_SIZE_LEVEL_544P_2(544, 960),
        VIDEO_ENCODING_SIZE_LEVEL_720P_1(720, 960), VIDEO_ENCODING_SIZE_LEVEL_720P_2(720, 1280),
        VIDEO_ENCODING_SIZE_LEVEL_720P_3(720, 720), VIDEO_ENCODING_SIZE_LEVEL_1088P_1(1088, 1440),
        VIDEO_ENCODING_SIZE_LEVEL_1088P_2(1088, 1920);

        final int shortSide;
        final int longSide;

        VIDEO_ENCODING_SIZE_LEVEL(int shortSide, int longSide) {
            this.shortSide = shortSide;
            this.longSide = longSide;
        }
    }

    VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_2;
    int bitrate = 2000 * 1000;
    boolean hwCodec;
    boolean constFrameRate;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    /**
     * Stored only, as is the constant frame rate flag: no encoder runs in this stub, while the SDK
     * encodes with both.
     */
    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        hwCodec = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        constFrameRate = enabled;
        return this;
    }
}
