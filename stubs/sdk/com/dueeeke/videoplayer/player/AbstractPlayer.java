/* Stand-in for DKVideoPlayer's AbstractPlayer (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.player;

import android.view.Surface;

/** The decoder a VideoView plays through; a render view hands it the surface to draw on. */
public abstract class AbstractPlayer {
    public abstract void setSurface(Surface surface);
}
