/* Stand-in for DKVideoPlayer's ErrorView (not served by a registry here): only the members this app calls.
 * Shown when playback fails; a tap tries again from where it stopped. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;

import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends BaseComponent {

    public ErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(0xFF000000);
        addView(label("视频播放异常，点击重试"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (mControlWrapper != null) mControlWrapper.replay(false);
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_ERROR) {
            setVisibility(VISIBLE);
            bringToFront();
        } else if (playState == VideoView.STATE_IDLE) {
            setVisibility(GONE);
        }
    }
}
