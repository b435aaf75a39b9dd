/* Stand-in for the PLDroid short-video SDK's PLMicrophoneSetting (not served by any registry here): only the members this app calls. */
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;

public class PLMicrophoneSetting {
    int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * Stored only; the recorder stub never reads the microphone setting.
     */
    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }
}
