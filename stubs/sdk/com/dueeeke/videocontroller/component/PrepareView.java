/* Stand-in for DKVideoPlayer's PrepareView (not served by a registry here): only the members this app calls.
 * Before playing: the cover (an ImageView with the app's id "thumb") and a play button that starts the player. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends BaseComponent {
    private final ImageView mThumb;
    private final ImageView mStartPlay;
    private final ProgressBar mLoading;

    public PrepareView(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setId(getResources().getIdentifier("thumb", "id", context.getPackageName()));
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartPlay = new ImageView(context);
        mStartPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartPlay, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.start();
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
            // Handled like idle, showing the play button; the library shows its mobile-network
            // warning with a continue button here instead.
            case VideoView.STATE_START_ABORT:
                setVisibility(VISIBLE);
                bringToFront();
                mStartPlay.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
