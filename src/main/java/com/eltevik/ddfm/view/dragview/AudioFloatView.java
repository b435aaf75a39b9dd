/*
 * A single shared floating control toggles audio playback through a shared controller and
 * auto-hides its close button after a period of inactivity. A tap on the play area restarts the
 * hide timer and shows the close button. It then pauses or plays depending on the controller's
 * live state, swapping the icon and starting or stopping the cover animation. When the delayed
 * message fires, the handler hides the close button. The close button hides the drag container,
 * cancels any pending hide and pauses playback.
 */
package com.eltevik.ddfm.view.dragview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;

public class AudioFloatView extends DragViewLayout {

    public static final int DELAY_MILLIS = 3000;
    public static final int HIDE_PAUSE_BUTTON = 10001;
    private final View mView;
    // Hides the close button once the delay after the last interaction has passed
    Handler mHandler = new Handler(msg -> {
        if (msg.what == HIDE_PAUSE_BUTTON) {
            this.mIvRightClose.setVisibility(View.GONE);
        }
        // Returning false from a Handler callback lets the Handler's own handleMessage run as
        // well.
        return false;
    });
    private LinearLayout mLlDragView;
    private ImageView mPlayPause;
    private ImageView mIvRightClose;
    private CircleProgressBarAndImageView mFloat_progressbar;
    private Media mCurrentPlayMedia;
    public boolean isShowing = false;
    private Context mContext;
    private PansoftAudioServiceController mPlayController;
    /**
     * volatile is what makes the double-checked locking in newInstance publish a fully constructed
     * view to other threads.
     */
    static volatile AudioFloatView sAudioFloatView;

    public AudioFloatView(Context context) {
        super(context);
        mContext = context;
        setClickable(true);
        // The layout is inflated with no root, so its size comes from the WRAP_CONTENT params
        // passed to addView below.
        mView = inflate(context, R.layout.page_drag_view_layout, null);
        initView();
        addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns one shared instance; only the first caller's application context is kept, later
     * contexts are ignored.
     */
    public static AudioFloatView newInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (sAudioFloatView == null) {
            synchronized (AudioFloatView.class) {
                if (sAudioFloatView == null) {
                    // A static field that held an Activity context would keep that Activity alive,
                    // so the application context is stored instead.
                    sAudioFloatView = new AudioFloatView(context.getApplicationContext());
                }
            }
        }
        return sAudioFloatView;
    }

    private void initView() {

        // The media is read once here; if none is playing yet, the cover is left unset until
        // setChannelImage is called.
        mCurrentPlayMedia = PlayControllManager.getInstance().getCurrentPlayMedia();
        mPlayController = PansoftAudioServiceController.getInstance();
        mFloat_progressbar = mView.findViewById(R.id.float_progressbar);
        RelativeLayout rl_play_layout = mView.findViewById(R.id.rl_play_layout);
        mLlDragView = mView.findViewById(R.id.dragView);
        mIvRightClose = mView.findViewById(R.id.iv_right_drag_close);
        mPlayPause = mView.findViewById(R.id.iv_play_pause_read);

        if (mCurrentPlayMedia != null) {
            setChannelImage(mCurrentPlayMedia.getPictureUrl());
        }

        rl_play_layout.setOnClickListener(v -> {
            // Each tap restarts the 3000 ms countdown, so the close button hides three seconds
            // after the last tap rather than the first.
            sendHndlerMeg();
            if (mIvRightClose.getVisibility() != VISIBLE) {
                mIvRightClose.setVisibility(VISIBLE);
            }

            // With no controller, a tap only reveals the close button and changes no playback
            // state.
            if (mPlayController != null) {
                if (mPlayController.isPlaying()) {
                    mPlayController.pause();
                    stopPlay();
                } else {
                    mPlayController.play();
                    startPlay();
                }
            }
        });

        mIvRightClose.setOnClickListener(v -> {
            hideFloatWindow();
            if (mPlayController != null) {
                mPlayController.pause();
            }
        });
    }

    public void startPlay() {
        startImageAnim();
        sendHndlerMeg();
        mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_pause));
    }

    public void stopPlay() {
        endImageAnim();
        // After a pause the close button is shown, but it is still scheduled to hide after the
        // delay.
        mIvRightClose.setVisibility(VISIBLE);
        sendHndlerMeg();
        mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_start));
    }

    public void startImageAnim() {
        mFloat_progressbar.imageStartAnimation();
    }

    public void endImageAnim() {
        mFloat_progressbar.imageStopAnimation();
    }

    public void setChannelImage(String imageUrl) {
        mFloat_progressbar.setImageUrl(imageUrl);
    }

    private void sendHndlerMeg() {
        // Removing first keeps at most one pending hide message, so repeated calls push the
        // deadline back instead of stacking hides.
        mHandler.removeMessages(HIDE_PAUSE_BUTTON);
        mHandler.sendEmptyMessageDelayed(HIDE_PAUSE_BUTTON, DELAY_MILLIS);
    }

    public void hideFloatWindow() {
        mLlDragView.setVisibility(GONE);
        isShowing = false;
        if (mHandler != null) {
            mHandler.removeMessages(HIDE_PAUSE_BUTTON);
        }
    }

    /**
     * No hide timer is scheduled here, so the close button keeps whatever visibility it last had.
     */
    public void showFloatWindow() {
        mLlDragView.setVisibility(VISIBLE);
        isShowing = true;
    }
}
