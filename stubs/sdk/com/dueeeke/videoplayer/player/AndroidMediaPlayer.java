/* Stand-in for DKVideoPlayer's AndroidMediaPlayer (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

/** AbstractPlayer over the platform's android.media.MediaPlayer. */
public class AndroidMediaPlayer extends AbstractPlayer {
    /**
     * The platform player is made as soon as this object is, while the library's
     * AndroidMediaPlayer makes it only in initPlayer.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public void setSurface(Surface surface) {
        try {
            mediaPlayer.setSurface(surface);
        } catch (IllegalStateException ignored) {
            // Released already.
        }
    }
}
