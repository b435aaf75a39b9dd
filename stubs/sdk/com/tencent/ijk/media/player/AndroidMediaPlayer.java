/* Stand-in for the Tencent ijk player's AndroidMediaPlayer (not served by any registry here): only the members this app calls.
   Playback is AbstractMediaPlayer's. */
package com.tencent.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
