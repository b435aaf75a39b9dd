/* Stand-in for DKVideoPlayer's CompleteView (not served by a registry here): only the members this app calls.
 * Shown when playback completes; a tap plays again from the start. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;

import com.dueeeke.videoplayer.player.VideoView;

public class CompleteView extends BaseComponent {

    public CompleteView(Context context) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(0x99000000);
        addView(label("重新播放"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.replay(true);
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }
}
