/*
 * Plays a muted video inline in whichever item of a scrolling RecyclerView or ListView is visible
 * enough, and only while Wi-Fi is connected. The caller registers an autoControlListener whose
 * onStyleStandard turns an item view into AutoNeedData, or null for items that are not videos.
 * autoPlayVideo scans the visible children from top to bottom and hands the first qualifying item
 * to startPlay, which attaches the one shared VideoView to that item's parent. If no item
 * qualifies, the player is released. mCurPos tracks the layout position now playing, and the
 * player's idle callback detaches the view and moves that value into mLastPos.
 */
package com.eltevik.ddfm.manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.utils.ProgressManagerImpl;
import com.eltevik.ddfm.utils.VideoUtils;
import com.eltevik.ddfm.video.view.AutoControlView;

public class AutoPlayControl {
    /**
     * Layout position now playing, or -1 when none.
     */
    public int mCurPos = -1;
    /**
     * Set from mCurPos when the player returns to idle.
     */
    public int mLastPos = -1;
    public VideoView mVideoView;
    /**
     * Overwritten for each scanned child, so when startPlay runs it holds the item that was just
     * chosen.
     */
    public AutoNeedData mAutoNeedData;
    public Context context;
    public StandardVideoController controller;
    public AutoControlView autoControlView;

    public AutoPlayControl(Context context) {
        this.context = context;
    }

    public void autoPlayVideo(RecyclerView recyclerView) {
        if (!NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext()))
            return;

        if (recyclerView == null)
            return;

        // Without a listener no item can be mapped to video data, so nothing is scanned.
        if (mListener == null)
            return;

        int cc = recyclerView.getChildCount();

        for (int i = 0; i < cc; i++) {
            View itemView = recyclerView.getChildAt(i);

            if ((mAutoNeedData = mListener.onStyleStandard(itemView)) == null)
                continue;

            // getLocalVisibleRect gives the visible part in the item's own coordinates. rect.top >
            // 0 means the top has scrolled out of view.
            Rect rect = new Rect();
            mAutoNeedData.getItemView().getLocalVisibleRect(rect);
            int videoHeight = mAutoNeedData.getItemView().getHeight();

            // Plays when at least half the item shows. Example with height 400: top clipped by 150
            // gives rect.top 150 <= 200, so it plays; top edge visible with rect.bottom 250 >= 200
            // also plays.
            if (rect.top > 0 && rect.top <= videoHeight / 2) {
                startPlay();
                return;
            } else if (rect.top == 0 && rect.bottom >= videoHeight / 2) {
                startPlay();
                return;
            }
        }
        // Reached only when no visible child qualified, so any video that was playing is stopped.
        releaseVideoView();
    }

    public void autoPlayVideo(AbsListView listView) {
        if (!NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext()))
            return;

        if (listView == null)
            return;

        if (mListener == null)
            return;

        final int cc = listView.getChildCount();
        int sy = getScrollY(listView);

        for (int i = 0; i < cc; i++) {
            View itemView = listView.getChildAt(i);

            if ((mAutoNeedData = mListener.onStyleStandard(itemView)) == null)
                continue;

            Rect rect = new Rect();
            mAutoNeedData.getItemView().getLocalVisibleRect(rect);
            int videoHeight = mAutoNeedData.getItemView().getHeight();

            // At the very top of the list the item must be fully visible: with height 400,
            // rect.top 0 and rect.bottom 400 pass. Otherwise the half-visible rule is used.
            if (sy == 0) {
                if (rect.top + videoHeight == rect.bottom) {
                    startPlay();
                    return;
                }
            } else {
                if (rect.top > 0 && rect.top <= videoHeight / 2) {
                    startPlay();
                    return;
                } else if (rect.top == 0 && rect.bottom >= videoHeight / 2) {
                    startPlay();
                    return;
                }
            }
        }
        releaseVideoView();
    }

    public final void startPlay() {
        // Returning early for the same position keeps repeated scroll callbacks from restarting
        // the current video.
        if (mCurPos == mAutoNeedData.getLayoutPosition()) {
            return;
        }

        if (mVideoView == null) {
            initVideoView();
        }

        // Releasing the previous video before attaching to the new item leaves only one item
        // playing.
        if (mCurPos != -1) {
            releaseVideoView();
        }

        // Clears any replay overlay and progress left over from the previous item.
        if (autoControlView.mLlReplay.getVisibility() == View.VISIBLE) {
            autoControlView.mLlReplay.setVisibility(View.GONE);
        }

        autoControlView.setProgress(0, 0);
        VideoUtils.addView(mAutoNeedData.getParent(), mVideoView);
        mVideoView.setUrl(mAutoNeedData.getUrl());
        mVideoView.start();
        // Every start is muted; videoReplay and resume mute again as well.
        setMute();

        mCurPos = mAutoNeedData.getLayoutPosition();
    }

    public final void initVideoView() {
        mVideoView = new VideoView(context);
        // Looping is off so that playback ends and the control view can offer replay.
        mVideoView.setLooping(false);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // When the player goes idle it is detached from its item and the position moves to
                // mLastPos, so the next startPlay sees no current item.
                if (playState == VideoView.STATE_IDLE) {
                    VideoUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });

        controller = new StandardVideoController(context);
        autoControlView = new AutoControlView(context);
        autoControlView.setOnClickListener(v -> {
            if (mListener != null) mListener.onVideoClick();
        });
        autoControlView.setListener(new AutoControlView.autoControlListener() {

            @Override
            public void videoReplay() {
                mVideoView.replay(true);
                setMute();
            }

            @Override
            public void videoShare() {
                if (mListener != null) {
                    mListener.onVideoShare();
                }
            }

            @Override
            public void onAutoClick() {
                if (mListener != null) {
                    // Passes the URL of the most recently scanned item.
                    mListener.onAutoClick(mAutoNeedData.getUrl());
                }

            }
        });
        controller.addControlComponent(autoControlView);

        mVideoView.setVideoController(controller);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        // With audio focus off, the muted video does not take focus from other audio.
        mVideoView.setEnableAudioFocus(false);
        mVideoView.setProgressManager(new ProgressManagerImpl());
    }

    public final void setMute() {
        mVideoView.setMute(true);
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void resume() {
        // Resumes only from the paused state and mutes again.
        if (mVideoView != null && mVideoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            mVideoView.resume();
            setMute();
        }
    }

    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Clearing mCurPos lets a later startPlay attach to the same position again.
     */
    public void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release();
            mCurPos = -1;
        }
    }

    public autoControlListener mListener;

    public interface autoControlListener {
        /**
         * 根据条目视图返回自动播放所需的数据，不是视频条目时返回 null
         *
         * @param v
         * @return
         */
        AutoNeedData onStyleStandard(View v);

        void onAutoClick(String url);

        void onVideoClick();

        void onVideoShare();
    }

    public void setListener(autoControlListener listener) {
        this.mListener = listener;
    }

    /**
     * Describes one video item. parent is the container that receives the VideoView, and
     * layoutPosition is the value compared with mCurPos. headerHeight stays 0 unless the
     * five-argument constructor is used.
     */
    public static class AutoNeedData {

        public View itemView;
        public int headerHeight;
        public ViewGroup parent;
        public int layoutPosition;
        public String url;


        public AutoNeedData(View itemView, ViewGroup parent, int layoutPosition, String url) {
            this.itemView = itemView;
            this.parent = parent;
            this.layoutPosition = layoutPosition;
            this.url = url;
        }

        public AutoNeedData(View itemView, int headerHeight, ViewGroup parent, int layoutPosition, String url) {
            this.itemView = itemView;
            this.headerHeight = headerHeight;
            this.parent = parent;
            this.layoutPosition = layoutPosition;
            this.url = url;
        }


        public ViewGroup getParent() {
            return parent;
        }

        public int getLayoutPosition() {
            return layoutPosition;
        }

        public String getUrl() {
            return url;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * AdapterView 获取滚动距离
     *
     * @param absListView AdapterView继承类
     * @return 滚动的距离
     */
    public int getScrollY(AbsListView absListView) {
        // With no children the list counts as scrolled to the top.
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes all rows have the first row's height. Example: first visible position 3, row
        // height 200, top -50 gives 50 + 600 = 650. The result is 0 only when row 0 sits flush at
        // the top.
        return -top + firstVisiblePosition * c.getHeight();
    }
}
