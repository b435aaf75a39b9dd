/*
 * Overlay on one short-video page, built on AutoControlView. It switches between the cover image
 * and a play mark as the player's state changes, and wires the parent's replay, share and tap
 * callbacks to the player controller. The player sets mControlWrapper when it attaches this view,
 * and the tap and seek actions need it.
 */
package com.eltevik.ddfm.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.video.view.AutoControlView;
import com.pansoft.dingdongfm3.R;

/**
 * Page overlay of a short video (its layout children: cover iv_thumb, author, buttons) on the
 * in-tree AutoControlView (time left, replay bar, taps). The cover shows until the video plays, a
 * play mark shows while paused, and a tap on the page toggles play.
 */
public class ShortVideoView extends AutoControlView {
    public ImageView mThumb;
    public ImageView mPlayMark;

    public ShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoView(@NonNull Context context, AttributeSet attrs) {
        // attrs are not passed to super, so the android:id attribute is copied by hand and
        // findViewById on the parent still finds this view.
        super(context);
        if (attrs != null) setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
        setListener(new autoControlListener() {
            @Override
            public void videoReplay() {
                mControlWrapper.replay(true);
            }

            @Override
            public void videoShare() {
                // Looks for the page's ll_share view in the parent; if there is none, sharing does
                // nothing.
                View share = ((View) getParent()).findViewById(R.id.ll_share);
                if (share != null) share.performClick();
            }

            @Override
            public void onAutoClick() {
                // mControlWrapper stays null until a player attaches this view.
                if (mControlWrapper != null) mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        // The play mark is built in code and added last, so it draws above the inflated children.
        mPlayMark = new ImageView(getContext());
        mPlayMark.setImageResource(android.R.drawable.ic_media_play);
        mPlayMark.setVisibility(GONE);
        // 64 dp converted to pixels, for example 192 px at density 3.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mPlayMark, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Back to idle: the cover returns until the next video plays.
                if (mThumb != null) mThumb.setVisibility(VISIBLE);
                if (mPlayMark != null) mPlayMark.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                // The first frame is playing, so the cover and mark both go.
                if (mThumb != null) mThumb.setVisibility(GONE);
                if (mPlayMark != null) mPlayMark.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                // The cover is left as it is, so a video paused after playing shows its frame with
                // the mark on top.
                if (mPlayMark != null) mPlayMark.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
