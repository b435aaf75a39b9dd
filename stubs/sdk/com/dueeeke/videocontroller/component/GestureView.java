/* Stand-in for DKVideoPlayer's GestureView (not served by a registry here): only the members this app calls.
 * It would show the seek/volume/brightness a swipe sets; this controller reads no gestures, so it stays hidden. */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class GestureView extends BaseComponent {

    public GestureView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
