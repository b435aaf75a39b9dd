/*
 * Binds one topic from a Tangram cell's "items" JSON and plays audio for it in two ways. The
 * topic's shared sound is handed to the app-wide PlayControllManager as a one-item queue, or
 * paused if it is already the current media. The topic's own voice clip plays through a local
 * MediaPlayer instead. While that clip plays, the service controller is paused, and
 * mPlayServiceIsPlaying records whether to resume it when the clip completes or fails to start.
 * cellInited must run before any clip plays, because it sets mController.
 */
package com.eltevik.ddfm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.eltevik.ddfm.adapter.MediaControlAdapter;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.interfaces.OnTopicListener;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TopicCellHome extends TopicCell implements ITangramViewLifeCycle {

    private static final String TAG = TopicCellHome.class.getSimpleName();

    /**
     * Only this constructor hides the inherited divider; the six-argument one leaves it alone.
     */
    public TopicCellHome(Context context) {
        super(context);
        itemDivideView.setVisibility(GONE);
    }

    public TopicCellHome(Context context, boolean isTopciDetail, TopicAdapter topicAdapter, MediaControlAdapter mediaControlAdapter, TopicDialogFragment.IReceiveResult mCallback, TopicAdapter.onSoundPlayListener topicSoundListener) {
        super(context, isTopciDetail, topicAdapter, mediaControlAdapter, mCallback, topicSoundListener);
    }

    /**
     * 第一步初始化 View
     */
    @Override
    public void cellInited(BaseCell cell) {
        // startMediaPlay and replayBottomSound both use mController, so it has to be set before
        // the listeners installed in postBindView can fire.
        mController = PansoftAudioServiceController.getInstance();
    }

    /**
     * 第二步 在 postBindView 做数据绑定，UI修改
     */
    @Override
    public void postBindView(BaseCell cell) {
        // An empty items array would make the get(0) calls below throw.
        List<TopicEntity> topicEntities = JSON.parseArray(cell.optStringParam("items"), TopicEntity.class);
        mSoundListener = (position, view, needPlay) -> {
            ImageView mSoundPlay = view instanceof ImageView ? (ImageView) view : null;

            if (needPlay) {
                // The entity's fShareObject is itself a JSON string of a SoundBean; its id is
                // overwritten with the share object id so it can be compared with media ids below.
                TopicEntity bean = topicEntities.get(position);
                String fShareObject = bean.getfShareObject();
                SoundBean sound = new Gson().fromJson(fShareObject, SoundBean.class);
                sound.setFId(bean.getFShareObjectId());

                PlayControllManager playControllManager = PlayControllManager.getInstance();
                // isFirstPlay is checked first, so getCurrentPlayMedia is only read once something
                // has played; a matching id turns the click into play/pause instead of a restart.
                boolean isMediaPlaying = !playControllManager.isFirstPlay() && playControllManager.getCurrentPlayMedia().getMediaId().equals(sound.getFId());


                if (isMediaPlaying) {//暂停逻辑
                    playControllManager.onPlayOrPauseViewClick();
                } else {//播放逻辑
                    // A different sound replaces the whole queue with a single item at index 0,
                    // and the icon switches to the pause image.
                    ArrayList<Media> mediaList = new ArrayList<>();
                    Media media = Media.fromSoundBean(sound);
                    mediaList.add(media);
                    playControllManager.setPlayInfo(mediaList, 0, null);
                    playControllManager.setChannelPostion(-1);
                    sound.setPlaing(true);
                    if (mSoundPlay != null) {
                        mSoundPlay.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                }
            }
        };

        setOnTopicListener(new OnTopicListener() {
            @Override
            public void onAudioPlay(int position, ImageView mSoundPlay, RelativeLayout contentRL, TextView commentNum, boolean isPlaying, TopicEntity bean) {

                // Any earlier clip is stopped and released before the new one is created, so each
                // cell holds at most one MediaPlayer.
                if (isPlaying) {
                    stopMediaPlay(bean);
                    startMediaPlay(bean);
                    contentRL.setBackgroundResource(R.drawable.bt_play_bg);
                    commentNum.setTextColor(getResources().getColor(R.color.black));
                    startAni(mSoundPlay);
                    // The playing flag is a string, "1" or "0", and is stored on the first entity.
                    topicEntities.get(0).setPlaying("1");

                    // startMediaPlay leaves mediaPlayer null if setup failed. On completion the
                    // clip is released and the service player resumes if it had been paused.
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(mp -> {
                            stopMediaPlay(bean);
                            replayBottomSound();
                        });
                    } else {
                        stopAni();
                    }
                } else {
                    topicEntities.get(0).setPlaying("0");
                    stopMediaPlay(bean);
                }
            }

            @Override
            public void onAudioStop() {
                // stopMediaPlay ignores its argument, so passing null is enough here.
                stopMediaPlay(null);
            }
        });
        // Only the first parsed entity is shown by this cell.
        setData(topicEntities.get(0), "", 0, true);
    }

    public MediaPlayer mediaPlayer;
    /**
     * This resumes the service player only if startMediaPlay paused it. The flag is then cleared,
     * so a second call does nothing.
     */
    public void replayBottomSound() {
        if (mPlayServiceIsPlaying) {
            mController.play();
            mPlayServiceIsPlaying = false;
        }
    }

    /**
     * 第三步在 postUnBindView 解绑数据
     */
    @Override
    public void postUnBindView(BaseCell cell) {

    }

    private AnimationDrawable animationDrawable;
    private PansoftAudioServiceController mController;

    /**
     * This is true only while a clip started by this cell has paused the service player.
     */
    public boolean mPlayServiceIsPlaying = false;

    /**
     * The foreground image is cleared so the voice_play background shows. The cast requires that
     * drawable to be an AnimationDrawable, and any previous animation is stopped first.
     */
    private void startAni(ImageView mSoundPlay) {

        mSoundPlay.setImageResource(0);
        mSoundPlay.setBackgroundResource(R.drawable.voice_play);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animationDrawable = (AnimationDrawable) mSoundPlay.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();//播放帧动画
        }
    }

    public void stopAni() {
        if (animationDrawable != null) {
            // Frame 0 is selected before stopping so the icon rests on its first frame, not
            // mid-animation.
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    public void startMediaPlay(TopicEntity entity) {
        // The service player is paused so the two sources do not play at once.
        if (mController.isPlaying()) {
            mController.pause();
            mPlayServiceIsPlaying = true;
        } else {
            mPlayServiceIsPlaying = false;
        }

        try {
            // prepareAsync() prepares the source in the background and playback starts once it is
            // ready. Failures are printed, the player is released and the service player resumes.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(entity.getFSoundContent());
            //播放
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
            //准备
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onPlayFailed();
        }

    }

    /**
     * This releases a half-built player and hands audio back to the service if it had been
     * playing.
     */
    private void onPlayFailed() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        replayBottomSound();
    }

    /**
     * This does not resume the service player; only completion and failure call replayBottomSound.
     */
    public void stopMediaPlay(TopicEntity entity) {
        // A playing player is stopped, and any player is released; the animation is reset in
        // every case.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopAni();
    }
}
