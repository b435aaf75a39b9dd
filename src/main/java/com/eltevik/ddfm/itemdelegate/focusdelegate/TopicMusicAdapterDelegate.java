/*
 * Shows a topic that shares a single sound (object type 0, share type 2) and keeps its play button
 * in step with the shared audio controller. convert fills the name, album and cover, and makes a
 * row tap queue the sound and open the player screen. It also registers an IAudioPlayer that
 * redraws the play icon and the loading spinner when the controller reports changes. The row
 * view's tag holds that listener, so the next bind of the same holder can unregister it before
 * adding a new one. The play toggle pauses, resumes or starts this sound depending on the
 * controller's state.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class TopicMusicAdapterDelegate extends TopicBaseAdapterDelegate {
    public TopicMusicAdapterDelegate(Context context) {
        super(context);
    }


    public TopicMusicAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity topicItemBean = item.getTopicItemBean();
        return item.getObjType() == 0
                && topicItemBean != null
                && topicItemBean.getfShareObjectType() == 2;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.item_topic_music, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity eventEntity, int position) {
        super.convert(holder, eventEntity, position);
        PansoftAudioServiceController playController = PansoftAudioServiceController.getInstance();
        TopicEntity entity = eventEntity.getTopicItemBean();
        SoundBean soundBean = entity.getSoundBean();
        // The bean takes the topic's shared object id as its own id before any queue or play call
        // uses it.
        soundBean.setFId(entity.getFShareObjectId());

        holder.setText(R.id.tv_music_name, soundBean.getFName());
        holder.setText(R.id.tv_program_name, soundBean.getfAlbumName());
        ImageView imageView = holder.getView(R.id.iv_cover);
        holder.getView(R.id.tv_separate).setVisibility(View.GONE);
        LoadImageUtils.loadRoundImg(imageView, soundBean.getFPicture(), R.mipmap.placehold_sound, 16);
        // The tap queues a one-item list at index 0 titled with the sound name, starts playback
        // only if nothing is playing, then opens the player screen with source "from_sound".
        holder.setOnClickListener(R.id.root, v -> {
            ArrayList<SoundBean> soundBeans = new ArrayList<>();
            ArrayList<Media> medias = new ArrayList<>();
            soundBeans.add(soundBean);
            medias.add(Media.fromSoundBean(soundBean));
            PlayControllManager.getInstance().setPlayInfo(medias, 0, soundBean.getFName());
            if (soundBeans.size() > 0) {
                // If another sound is already playing it keeps playing, though the player screen
                // still opens on this one.
                if (!playController.isPlaying()) {
                    playMusic(playController, soundBean);
                }
                PlayProgramActivity.open("from_sound", soundBeans, 0);
            }
        });

        String fShareObjectId = entity.getFShareObjectId();
        // Captures holder and fShareObjectId, so callbacks from the controller redraw this row's
        // play icon and spinner.
        IAudioPlayer iAudioPlayers = new IAudioPlayer() {
            @Override
            public void update() {
                // The pause icon shows only while this sound is current and playing; every other
                // state shows the play icon.
                if (isCurrentMedia(fShareObjectId) && playController.isPlaying()) {
                        ((ImageView) holder.getView(R.id.playToggle)).setImageResource(R.mipmap.ic_pause_white_195);
                } else {
                    ((ImageView) holder.getView(R.id.playToggle)).setImageResource(R.mipmap.ic_play_white_195);
                }
            }

            @Override
            public void updateProgress() {

                // A progress tick while another sound is current resets this row's icon to play.
                if (!isCurrentMedia(fShareObjectId)) {
                    ((ImageView) holder.getView(R.id.playToggle)).setImageResource(R.mipmap.ic_play_white_195);
                }
            }

            // updateBuffer, programChange and playing only log.
            @Override
            public void updateBuffer(int bufferProgress) {
                Log.d("TopicMusicAdapterDelega", "updateBuffer() called with: percent = [" + bufferProgress + "]");
            }

            @Override
            public void programChange() {
                Log.d("TopicMusicAdapterDelega", "programChange() called");
            }

            @Override
            public void playing(String guid) {
                Log.d("TopicMusicAdapterDelega", "playing() called with: guid = [" + guid + "]");
            }

            @Override
            public void BufferUpdateStart() {
                Log.d("TopicMusicAdapterDelega", "BufferUpdateStart() called");
                // The spinner shows and animates only while this sound buffers; BufferUpdateEnd
                // hides it with INVISIBLE, so its space stays reserved.
                if (isCurrentMedia(fShareObjectId)) {
                    View pbLoading = holder.getView(R.id.pb_loading);
                    pbLoading.setVisibility(View.VISIBLE);
                    pbLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_loading));
                }
            }

            @Override
            public void BufferUpdateEnd() {
                Log.d("TopicMusicAdapterDelega", "BufferUpdateEnd() called");
                if (isCurrentMedia(fShareObjectId)) {
                    View pbLoading = holder.getView(R.id.pb_loading);
                    pbLoading.setVisibility(View.INVISIBLE);
                    pbLoading.clearAnimation();
                }

            }
        };
        // The listener from the previous bind of this holder is removed first; otherwise each
        // rebind would leave another listener on the controller, still redrawing this reused row
        // for an older sound.
        Object tag = holder.itemView.getTag();
        if (tag != null && tag instanceof IAudioPlayer) {
            IAudioPlayer audioPlayer = (IAudioPlayer) tag;
            playController.removeAudioPlayer(audioPlayer);
        }
        playController.addAudioPlayer(iAudioPlayers);
        // Stored so the next bind of this holder can find and remove it.
        holder.itemView.setTag(iAudioPlayers);

        // A video view held by VideoViewManager is released before the audio is toggled.
        holder.getView(R.id.playToggle).setOnClickListener(v -> {
            VideoView videoView = VideoViewManager.instance().get("");
            if (videoView != null) {
                int currentPlayState = videoView.getCurrentPlayState();
                if (currentPlayState != 0 || currentPlayState != 4 || currentPlayState != 5) {
                    videoView.release();
                }
            }

            // Playing this sound pauses it, playing another switches to this one through
            // playMusic, and paused on this sound resumes with play(); anything else calls
            // playMusic. For example, with sound A playing, a tap on row B calls playMusic for B.
            if (playController.isPlaying()) {
                String mediaId = playController.getCurrentMedia().getMediaId();
                if (fShareObjectId.equals(mediaId)) {
                    playController.pause();
                } else {
                    playMusic(playController, soundBean);
                }
            } else {
                Media currentMedia = playController.getCurrentMedia();
                // A null current media means nothing has been loaded, so the tap falls through to
                // playMusic.
                if (currentMedia != null && fShareObjectId.equals(currentMedia.getMediaId())) {
                    playController.play();
                } else {
                    playMusic(playController, soundBean);
                }
            }

        });
    }

}
