/*
 * Wraps a single ijkplayer or Android media player around a playlist of Media whose list and
 * current index are saved through HistoryRecord. asyncplay resumes an existing player or builds
 * one; playIndex always tears the old player down and builds a new one. Both build through
 * createPlayer, which chooses and tunes the engine, then initMediaPlayerParameter, which attaches
 * the listeners, picks a URL by media type and prepares asynchronously. stop saves listen history,
 * releases the player and sets the index to -1. A null mMediaPlayer means no player exists, and
 * most getters then return 0, false or do nothing.
 */
package com.eltevik.ddfm.mediaplayer;

import android.content.Context;
import android.media.AudioManager;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.mediaplayer.recoder.HistoryRecord;
import com.eltevik.ddfm.mediaplayer.recoder.PlayRecord;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.dragview.NewsPageDragView;
import com.tencent.ijk.media.player.AndroidMediaPlayer;
import com.tencent.ijk.media.player.IMediaPlayer;
import com.tencent.ijk.media.player.IjkMediaPlayer;

import java.util.List;

public class IJKMediaPlayer {

    /**
     * The constructor supplies these, and initMediaPlayerParameter attaches them to each new
     * player, so every rebuilt player reports to the same callbacks.
     */
    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    public IMediaPlayer.OnInfoListener mInfoListener;
    public IMediaPlayer.OnErrorListener mErrorListener;
    public IMediaPlayer.OnCompletionListener mCompletionListener;
    public IMediaPlayer.OnPreparedListener mPreparedListener;
    public Context mContext;

    public String TAG = "IJKMediaPlayer";

    /**
     * Null before the first asyncplay or playIndex and again after stop; at most one player exists
     * at a time.
     */
    public IMediaPlayer mMediaPlayer = null;

    public List<Media> mMediaList;
    /**
     * -1 means nothing is selected; the constructor replaces it with the saved position, and stop
     * sets it back to -1.
     */
    public int mCurrentIndex = -1;
    /**
     * Checked in createPlayer: only the exact string "IJKMediaPlayer" selects ijkplayer, and any
     * other value gives AndroidMediaPlayer.
     */
    public String MediaType = "IJKMediaPlayer";
    public final HistoryRecord historyRecord;
    public final PlayRecord playRecord;
    /**
     * Reset to 0 each time a new source is set up; nothing else shown here writes it.
     */
    public int mCurrentBufferPercentage;

    public IJKMediaPlayer(Context context, IMediaPlayer.OnPreparedListener preparedListener,
                          IMediaPlayer.OnCompletionListener completionListener, IMediaPlayer.OnErrorListener errorListener,
                          IMediaPlayer.OnInfoListener infoListener, IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        mPreparedListener = preparedListener;
        mCompletionListener = completionListener;
        mErrorListener = errorListener;
        mInfoListener = infoListener;
        mBufferingUpdateListener = bufferingUpdateListener;
        mContext = context;
        historyRecord = new HistoryRecord();
        playRecord = new PlayRecord();
        // Restoring the saved list and position lets a later asyncplay resume the last played item
        // without a new setMediaList.
        mMediaList = historyRecord.getLastPlayList();
        mCurrentIndex = historyRecord.getLastPlayPosition();
    }

    public IMediaPlayer createPlayer() {
        boolean isLive = false;
        // With no list, an index of -1 or an index past the end, isLive stays false and the
        // non-live settings below are applied.
        if (null != mMediaList && -1 != mCurrentIndex && (mCurrentIndex < mMediaList.size())) {
            Media currentMedia = mMediaList.get(mCurrentIndex);
            // type 2 is a live stream, which uses a different buffering strategy
            if (null != currentMedia && currentMedia.getType() == 2) {
                isLive = true;
            }
        }

        IMediaPlayer mediaPlayer;
        if (MediaType.equals("IJKMediaPlayer")) {
            // Options only take effect if set before setDataSource and prepareAsync, which is why
            // createPlayer always runs before initMediaPlayerParameter.
            mediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) mediaPlayer;
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 16384L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 50000L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
            // With this option at 0, playback does not begin by itself once preparation finishes.
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0L);

            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);

            // Live items get the cached-duration limit and infbuf on, with packet buffering off;
            // other items get the reverse.
            if (isLive) {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 20000L);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            } else {
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0L);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
                ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
            }
        } else {
            // The Android player gets none of the options above.
            mediaPlayer = new AndroidMediaPlayer();
        }

        return mediaPlayer;

    }

    /**
     * Only the list is replaced and saved; the index and player stay as they are, so the index may
     * now point past the end, which getCurrentMedia and hasCurrentMedia handle.
     */
    public void setMediaList(List<Media> list) {
        mMediaList = list;
        historyRecord.saveMediaList(list);
    }

    public List<Media> getMediaList() {
        return mMediaList;
    }

    public int getCurrentMediaIndex() {
        return mCurrentIndex;
    }

    /**
     * Records the index without switching tracks; playIndex is what rebuilds the player for a new
     * index.
     */
    public void setMediaIndex(int index) {
        mCurrentIndex = index;
        historyRecord.saveMediaIndex(index);
    }

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public void asyncplay() {

        // Another view's playback is paused first, so that only this player plays.
        NewsPageDragView.getDefaultDragView(JNTVApplication.getAppContext()).pause();
        if (null != mMediaPlayer) {
            // An existing player is restarted only if it is not already playing, so repeated calls
            // do nothing.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        } else {
            // After stop() the index is -1; the position played last is still in the history.
            if (mCurrentIndex == -1) {
                mCurrentIndex = historyRecord.getLastPlayPosition();
            }
            mMediaPlayer = createPlayer();
            initMediaPlayerParameter();
        }
    }

    /**
     * Requires mMediaPlayer to be non-null; both callers create it immediately before this call.
     */
    public void initMediaPlayerParameter() {
        LogUtils.d(TAG, "播放");
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);

        mCurrentBufferPercentage = 0;

        String url = null;
        try {
            // A null list or an out-of-range index throws here; the catch below turns that into a
            // silent return without preparing.
            Media media = mMediaList.get(mCurrentIndex);
            if (media == null) {
                return;
            }
            // Example: a type 1 item uses its sound URL, and a type 2 item uses its live URL and
            // also got live buffering in createPlayer; unlisted types fall back to getLocation.
            switch (media.getType()) {
                case 3:
                    url = media.getFReplayUrl();
                    break;
                case 1:
                    url = media.getFSoundUrl();
                    break;
                case 2:
                    url = media.getFOtherAudioLiveUrl();
                    break;
                default:
                    url = media.getLocation();
                    break;
            }

            // With no URL, the player exists but is never prepared, so the prepared listener does
            // not fire for this item.
            if(url == null || url.length() <= 0 ) {
                return;
            }

            mMediaPlayer.setDataSource(url);
        } catch (Exception e) {
            return;
        }

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);

        // Returns at once; the prepared or error listener reports the outcome later.
        mMediaPlayer.prepareAsync();      //异步播放，避免ANR

        // The play count is recorded when preparation starts, not when playback succeeds.
        playRecord.recordPlayTimes(mMediaList.get(mCurrentIndex));
    }

    public void playIndex(int index) {
        // Calls with an index at or past the list size are ignored, leaving the current player
        // untouched.
        if (null == mMediaList || index >= mMediaList.size())
            return;
        mCurrentIndex = index;
        if (mMediaPlayer != null) {
            // The old player is stopped and released before the new one is built, so two players
            // never exist together.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = this.createPlayer();
        this.initMediaPlayerParameter();
        historyRecord.saveMediaIndex(index);
    }

    public void stop() {
        if (mMediaPlayer != null) {
            // Length and time are read while the player still exists; after it is released and set
            // to null, both getters return 0.
            String userId = LoginUserUtil.getLoginUser().getUser_id();
            ListenHistoryLab.getListenHistoryLab(JNTVApplication.getAppContext(), userId, false).updateHistoryMedia(getLength(), getTime());
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            // An index of -1 marks the stopped state; asyncplay restores the index from history
            // when it sees this value.
            mCurrentIndex = -1;
        }
    }

    public boolean next() {
        if (hasNext()) {
            // The index is incremented before the call, and playIndex stores the same value; for
            // example, index 2 in a five-item list becomes 3.
            this.playIndex(++mCurrentIndex);
            return true;
        }

        return false;
    }

    public boolean previous() {
        if (hasPrevious()) {
            this.playIndex(--mCurrentIndex);
            return true;
        }
        return false;
    }

    public boolean hasNext() {
        // Without a player there is no next item, even if the list has more entries; hasPrevious
        // makes no such check.
        if (mMediaPlayer == null) return false;
        if (mCurrentIndex < (mMediaList.size() - 1)) {
            return true;
        }
        return false;
    }

    public boolean hasPrevious() {
        if (mCurrentIndex > 0) {
            return true;
        }
        return false;
    }


    public void setVolume(float vol) {
        // The volume is applied only while playing; calls made while paused or stopped are
        // ignored.
        if (isPlaying()) {
            mMediaPlayer.setVolume(vol, vol);
        }
    }

    public int getTime() {
        if (mMediaPlayer == null) return 0;
        // The player's position is narrowed to int, and the value is 0 when no player exists.
        return (int) mMediaPlayer.getCurrentPosition();
    }

    public int getLength() {
        if (mMediaPlayer == null) return 0;
        return (int) mMediaPlayer.getDuration();
    }

    public Media getCurrentMedia() {
        // Returns null for an index of -1, an index past the end or a missing list, so callers
        // need not range-check it.
        if (mCurrentIndex < 0) return null;
        if (mMediaList != null && mCurrentIndex >= mMediaList.size()) {
            return null;
        }
        return mMediaList != null ? mMediaList.get(mCurrentIndex) : null;
    }

    public List<Media> getCurrentMediaList() {
        return mMediaList;
    }

    public boolean hasCurrentMedia() {
        if (mMediaList == null) return false;
        if (mCurrentIndex >= 0 && mCurrentIndex < mMediaList.size()) {
            return true;
        }
        return false;
    }

    public void seekTo(int offset) {
        // The offset goes to the player unchanged; with no player the call does nothing.
        if (null != mMediaPlayer) {
            mMediaPlayer.seekTo(offset);
        }
    }

}
