/* Stand-in for DKVideoPlayer's VideoViewManager (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** VideoViews shared under a tag. */
public final class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, VideoView> views = new HashMap<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView videoView, String tag) {
        views.put(tag, videoView);
    }

    public VideoView get(String tag) {
        return views.get(tag);
    }
}
