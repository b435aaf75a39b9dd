/* Stand-in for DKVideoPlayer's ProgressManager (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.player;

/** Keeps playback positions per url, so a VideoView resumes where it stopped. */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
