/* Stand-in for DKVideoPlayer's TitleView (not served by a registry here): only the members this app calls.
 * A top bar with the title, shown in full screen while the controls show; its back arrow leaves full screen. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class TitleView extends BaseComponent {
    private final TextView mTitle;

    public TitleView(Context context) {
        super(context);
        setVisibility(GONE);
        // Only a back arrow and the title; the library's bar also shows the system time and
        // battery level.
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x66000000);
        TextView back = label("〈");
        back.setOnClickListener(v -> {
            if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            }
        });
        bar.addView(back);
        mTitle = label("");
        bar.addView(mTitle);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN && mControlWrapper != null
                && mControlWrapper.isShowing() ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
        }
    }
}
