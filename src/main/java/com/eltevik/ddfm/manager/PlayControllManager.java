/*
 * Holds app-wide playback state as a lazily created singleton: the playlist mData, the current
 * index, a channel index and a play state, while actual playback is handed to
 * PansoftAudioServiceController. The setPlayInfo overloads replace the list, load it into the
 * controller through startPlay, show the floating drag view and notify listeners. notifyPlayFinish
 * picks what plays next from the persisted play type and order. Order and type live in SPUtils and
 * are pushed to each registered PlayControllerFragment, while OnStateChangedListeners receive
 * state, media and finish callbacks.
 */
package com.eltevik.ddfm.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.fragment.PlayControllerFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.mediaplayer.recoder.HistoryRecord;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PlayControllManager {
    public static PlayControllManager mInstance;
    public final PansoftAudioServiceController controller;
    //当前播放节目索引
    public int currentPostion;
    /**
     * Set only by the setPlayInfo overload that takes a page name.
     */
    public String currentPlayPageName;

    public String getCurrentPlayPageName() {
        return currentPlayPageName;
    }

    /**
     * Read from the sortType preference in the constructor with default 0; nothing in this class
     * writes it.
     */
    public int sortType = 0;

    /**
     * Persists the current order under playOrder and copies it into every registered fragment;
     * true means rising order, which is also the default isPlayRiseOrder reads back.
     */
    public void setPlayOrder(boolean uporderFlag) {
        SPUtils.getInstance().put("playOrder", uporderFlag);
        for (PlayControllerFragment controllerFragment : controllerFragments) {
            controllerFragment.uporderFlag = uporderFlag;
        }
    }

    public boolean isPlayRiseOrder() {
        return SPUtils.getInstance().getBoolean("playOrder", true);
    }

    /**
     * Records the order of the first play and also makes it the current order, so
     * lastCompareWithFirstOrder is true right after this call.
     */
    public void setFirstPlayOrder(boolean uporderFlag) {
        SPUtils.getInstance().put("firstPlayOrder", uporderFlag);
        setPlayOrder(uporderFlag);
    }

    public boolean isFirstPlayRiseOrder() {
        return SPUtils.getInstance().getBoolean("firstPlayOrder", true);
    }

    /**
     * 获取单例
     */
    public static PlayControllManager getInstance() {
        // Created on first use; construction reads the history list and preferences.
        if (mInstance == null) {
            mInstance = new PlayControllManager();
        }
        return mInstance;
    }

    /**
     * Seeds mData from the last saved play list; a null list leaves it empty, and currentPostion
     * starts at 0.
     */
    public PlayControllManager() {
        controller = PansoftAudioServiceController.getInstance();
        HistoryRecord history = new HistoryRecord();
        sortType = SPUtils.getInstance().getInt("sortType", 0);
        List<Media> list = history.getLastPlayList();
        if (list != null) {
            mData.addAll(list);
        }
    }

    /**
     * 播放音频列表的监听器
     */
    public interface OnStateChangedListener {
        /**
         * 状态改变的回调
         *
         * @param state
         */
        void onStateChanged(int state);

        /**
         * 播放音乐改变的回调
         *
         * @param media
         */
        void onPlayMusicChanged(Media media);

        /**
         * Called after notifyPlayFinish has acted on the play type, whichever branch ran.
         */
        void onPlayFinish();
    }


    //播放通道索引
    public int channelPostion = -1;

    /**
     * A null list returns without touching any state. The list's elements are copied into mData,
     * so later changes to the caller's list are not seen. startPlay then reads
     * mData.get(currentPostion), which throws if the index lies outside the new list.
     */
    public void setPlayInfo(List<Media> list, int currentPostion, int channelPostion) {
        Log.d("PlayControllManager", "setPlayInfo: ----------------无参数");
        if (list == null) {
            return;
        }
        this.currentPostion = currentPostion;
        this.channelPostion = channelPostion;
        this.mData.clear();
        this.mData.addAll(list);
        startPlay();
        notifyUpdateUI();

    }

    public Media mCurrentMedia;

    public void setPlayInfo(List<Media> list, int currentPostion, int channelPostion, Media mCurrentMedia) {
        // This loop only logs the whole list once, and only when channelPostion lies within
        // 0..size-1; a null list throws here because nothing checks for it.
        for (int i = 0; i < list.size(); i++) {
            if (i == channelPostion) {
                Log.d("PlayControllManager", "setPlayInfo: " + list.toString());
            }
        }
        this.currentPostion = currentPostion;
        this.channelPostion = channelPostion;
        this.mData.clear();
        this.mData.addAll(list);
        // Kept so onPlayOrPauseViewClick can show this media again when resuming.
        this.mCurrentMedia = mCurrentMedia;
        startPlay(mCurrentMedia);
        notifyUpdateUI();
    }

    /**
     * Passes the current channelPostion field as the channel index. The page name is stored only
     * after startPlay has run, so listeners notified during startPlay still see the previous name;
     * with a null list, playback is skipped but the name is still stored.
     */
    public void setPlayInfo(List<Media> list, int currentPostion, String currentPlayPageName) {
        Log.d("PlayControllManager", "setPlayInfo: ------------总的播放");
        setPlayInfo(list, currentPostion, channelPostion);
        this.currentPlayPageName = currentPlayPageName;
    }

    /**
     * Updates the local index before asking the controller to switch, then refreshes the
     * fragments; no listener callbacks are sent here.
     */
    public void playIndex(int postion) {
        currentPostion = postion;
        controller.playIndex(postion);
        notifyUpdateUI();
    }

    public boolean hasNext() {
        return controller.hasNext();
    }

    public boolean hasPrevious() {
        return controller.hasPrevious();
    }


    /**
     * Fragments refreshed by notifyUpdateUI and given the order, type and play or pause state.
     */
    public List<PlayControllerFragment> controllerFragments = new ArrayList<>();
    public List<OnStateChangedListener> stateChangedListeners = new ArrayList<>();
    public List<Media> mData = new ArrayList<>();
    /**
     * 1 while playing, 0 when paused; getCurrentState asks the controller instead, so the two can
     * differ.
     */
    public int currentState = 0;

    public void notifyUpdateUI() {
        for (PlayControllerFragment controllerFragment : controllerFragments) {
            controllerFragment.updateUI();
        }
    }

    public int getPlayType() {
        return SPUtils.getInstance().getInt("playType", 0);
    }

    /**
     * Cycles 0, 1, 2 and back to 0: from 2 the pre-increment gives 3, which wraps to 0.
     */
    public void changePlayType() {
        int playType = getPlayType();
        if (++playType > 2) {
            playType = 0;
        }
        setPlayType(playType);
    }

    /**
     * IntRange is only a lint check; any int is stored as given.
     */
    public void setPlayType(@IntRange(from = 0, to = 2) int playType) {
        SPUtils.getInstance().put("playType", playType);
        for (PlayControllerFragment controllerFragment : controllerFragments) {
            controllerFragment.playType = playType;
        }
    }

    /**
     * Pushes the inverse of the argument to the fragments without persisting it, unlike
     * setPlayOrder.
     */
    public void setPlayDownOrder(boolean uporderFlag) {
        for (PlayControllerFragment controllerFragment : controllerFragments) {
            controllerFragment.uporderFlag = !uporderFlag;
        }
    }

    public final void notifyStateChanged() {
        for (OnStateChangedListener stateChangedListener : stateChangedListeners) {
            stateChangedListener.onStateChanged(currentState);
        }
    }

    public final void notifyPlayChanged() {
        for (OnStateChangedListener stateChangedListener : stateChangedListeners) {
            // Reads the media from the controller, so it has to run after loadMedia to report the
            // new item.
            stateChangedListener.onPlayMusicChanged(getCurrentPlayMedia());
        }
    }

    /**
     * 最后一次播放顺序是否与首次播放顺序相同
     *
     * @return
     */
    public boolean lastCompareWithFirstOrder() {
        return isPlayRiseOrder() == isFirstPlayRiseOrder();
    }

    /**
     * Chooses the follow-up by playType: 0 plays in sequence, 1 repeats one item, 2 picks at
     * random, 3 ends and clears the timer flag.
     */
    public void notifyPlayFinish() {
        int playType = getPlayType();
        // True when the current order matches the first play's order; sequential mode then moves
        // forward, otherwise backward.
        boolean uporderFlag = lastCompareWithFirstOrder();
        List<Media> currentMediaList = getCurrentMediaList();
        switch (playType) {
            case 0://顺序
                if (uporderFlag) {
                    if (hasNext()) {
                        // If the controller reports a next item but currentPostion + 1 is outside
                        // the list, nothing plays and playEnd is not called. For example, at index
                        // 3 of 5 items, with a non-empty location at index 4, index 4 is played.
                        if (currentPostion + 1 < currentMediaList.size()) {
                            if (!TextUtils.isEmpty(currentMediaList.get(currentPostion + 1).getLocation())) {
                                playIndex(++currentPostion);
                            } else {
                                playEnd();
                            }
                        }
                    } else {
                        playEnd();
                    }
                } else {
                    if (hasPrevious()) {
                        // Relies on hasPrevious to keep currentPostion - 1 at 0 or above; an empty
                        // location ends playback instead of skipping that item.
                        if (!TextUtils.isEmpty(currentMediaList.get(currentPostion - 1).getLocation())) {
                            playIndex(--currentPostion);
                        } else {
                            playEnd();
                        }
                    } else {
                        playEnd();
                    }
                }
                break;
            case 1://单曲
                // Stops, then reloads the whole list at the unchanged currentPostion, which
                // replays the same item.
                PansoftAudioServiceController.getInstance().stop();
                startPlay();
                break;
            case 2://随机
                Random random = new Random();
                if (currentMediaList.size() > 0) {
                    // The pick lies in 0..size-1 and can repeat the current item. Only a null
                    // location ends playback here, so an empty string is still played; an empty
                    // list does nothing.
                    int result = random.nextInt(currentMediaList.size());
                    if (currentMediaList.get(result).getLocation() != null) {
                        currentPostion = result;
                        //发送索引
                        EventBus.getDefault().post(new EventString.RadioIngCall(currentPostion, true));
                        playIndex(currentPostion);
                    } else {
                        playEnd();
                    }
                }
                break;
            case 3://播放结束
                // Clears select_timelength in the clockalarm preferences, shows the end toast and
                // refreshes the fragments without stopping the controller.
                setTimeLengthSp(false);
                ToastUtils.show(JNTVApplication.getAppContext(), "声音播放结束");
                notifyUpdateUI();
                break;
        }
        // Every listener gets onPlayFinish after the switch, for any play type.
        for (OnStateChangedListener stateChangedListener : stateChangedListeners) {
            stateChangedListener.onPlayFinish();
        }
    }

    /**
     * Only shows the toast, stops the floating view's playing state and refreshes the fragments;
     * the controller itself is not stopped here.
     */
    public final void playEnd() {
        ToastUtils.show(JNTVApplication.getAppContext(), "声音播放结束");
        if (mAudioPageDragView != null) {
            mAudioPageDragView.stopPlay();
        }

        notifyUpdateUI();
    }

    /**
     * apply writes the value in the background.
     */
    public final void setTimeLengthSp(boolean isTimelength) {
        Context context = JNTVApplication.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        // 获取SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 用putBoolean的方法保存数据
        editor.putBoolean("select_timelength", isTimelength);
        // 提交当前数据
        editor.apply();
    }

    /**
     * Does nothing on an empty list. Otherwise it marks the state as playing, loads the list at
     * currentPostion into the controller and shows the floating view for that item. It then
     * notifies listeners of media and state, in that order; mData.get throws if currentPostion is
     * out of range.
     */
    public void startPlay() {
        if (mData.size() <= 0) {
            return;
        }
        currentState = 1;
        //参数索引 + 媒体源  索引
        controller.loadMedia(mData, currentPostion);
        showPlayControlView(mData.get(currentPostion));
        notifyPlayChanged();
        notifyStateChanged();
    }

    /**
     * Does nothing on an empty list. mData.get throws if currentPostion is out of range.
     */
    public void startPlay(Media mCurrentMedia) {
        if (mData.size() <= 0) {
            return;
        }
        currentState = 1;
        //参数当前播放的媒体   + 播放列表  +当前播放位置
        controller.loadMedia(mData, currentPostion, mCurrentMedia);
        // The floating view shows the item at currentPostion, not the mCurrentMedia argument.
        showPlayControlView(mData.get(currentPostion));
        notifyPlayChanged();
        notifyStateChanged();
    }


    /**
     * Created on the first showPlayControlView and reused afterwards; it is null before that,
     * which is why playEnd and the pause path check it.
     */
    public AudioPageDragView mAudioPageDragView;

    public final void showPlayControlView(Media media) {
        if (mAudioPageDragView == null) {
            mAudioPageDragView = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        }
        showWindow(media);
    }

    /**
     * When the top activity is LiveChatActivity or PlayProgramActivity nothing is shown or
     * started. Otherwise the window is shown, the picture is set only for non-null media, and the
     * view's play state is started.
     */
    public final void showWindow(Media media) {
        boolean isLiveChat = false;
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof LiveChatActivity) {
            isLiveChat = true;
        } else if (activity instanceof PlayProgramActivity) {
            isLiveChat = true;
        }
        if (!isLiveChat) {
            mAudioPageDragView.showFloatWindow();
            if (media != null) {
                mAudioPageDragView.setChannelImage(media.getPictureUrl());
            }
            mAudioPageDragView.startPlay();
        }
    }

    public int getChannelPostion() {
        return channelPostion;
    }

    public void setChannelPostion(int channelPostion) {
        this.channelPostion = channelPostion;
    }

    /**
     * 弃用方法,不准确
     *
     * @return
     */
    @Deprecated
    public int getCurrentPostion() {
        return currentPostion;
    }

    /**
     * 弃用方法,不准确
     *
     * @return
     */
    @Deprecated
    public List<Media> getCurrentMediaList() {
        return mData;
    }

    public void onPlayOrPauseViewClick() {
        // Locks on the runtime class, so concurrent clicks toggle one after another.
        synchronized (getClass()) {
            if (controller.isPlaying()) {
                controller.pause();
                if (mAudioPageDragView != null) {
                    mAudioPageDragView.stopPlay();
                }
                currentState = 0;
                notifyStateChanged();
                for (PlayControllerFragment controllerFragment : controllerFragments) {
                    controllerFragment.setPause();
                }
            } else {
                // An empty list shows a toast and returns without changing the state.
                if (mData.size() == 0) {
                    ToastUtils.showDownloadCustomToast("当前播放列表为空");
                    return;
                }
                currentState = 1;
                controller.play();
                // mCurrentMedia is only set by the four-argument setPlayInfo; when it is null the
                // window shows without a picture.
                showPlayControlView(mCurrentMedia);
                notifyStateChanged();
                for (PlayControllerFragment controllerFragment : controllerFragments) {
                    controllerFragment.setPlaing();
                }
            }
        }
    }

    /**
     * Only resumes: a click while playing does nothing, and neither the floating view nor the
     * fragments are updated.
     */
    public void onBottomPlayInfoClick() {
        if (!controller.isPlaying()) {
            currentState = 1;
            controller.play();
            notifyStateChanged();
        }
    }

    public int getCurrentState() {
        if (controller.isPlaying()) {
            return 1;
        }
        return 0;
    }

    /**
     * True when the list is empty or the controller has no current media.
     */
    public boolean isFirstPlay() {
        if (mData == null || mData.size() == 0 || getCurrentPlayMedia() == null) {
            return true;
        } else {
            return false;
        }
    }

    public Media getCurrentPlayMedia() {
        return controller.getCurrentMedia();
    }

    /**
     * The ArrayList allows duplicates, so a listener added twice is called twice, and each remove
     * drops one occurrence.
     */
    public void addStateChangeListener(OnStateChangedListener listener) {
        stateChangedListeners.add(listener);
    }

    public void removeStateChangeListener(OnStateChangedListener listener) {
        stateChangedListeners.remove(listener);
    }
}
