/* Stand-in for the Tencent ijk player's IjkMediaPlayer (not served by any registry here): only the members this app calls.
   Keeps the options it is given; playback is AbstractMediaPlayer's. */
package com.tencent.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Map<String, Object> options = new HashMap<>();

    public void setOption(int category, String name, String value) {
        // Options are only stored here: unlike the real player, none of them changes playback.
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }
}
