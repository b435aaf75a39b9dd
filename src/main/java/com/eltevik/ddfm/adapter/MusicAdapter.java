/*
 * Binds sound items with a title, a brief, a rounded cover and a play/pause button that follows
 * the shared audio controller. Each convert call creates an IAudioPlayer callback, registers it
 * with PansoftAudioServiceController and stores it as the row's tag. Rebinding and onViewRecycled
 * both unregister the old tagged callback, so registered callbacks follow the rows in use. The
 * callback compares its item id with the current media to switch the button icon and the loading
 * spinner. Tapping the button plays, pauses or resumes; tapping the row sets a one-item play list
 * and opens the program player.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.subject.views.RoundedCornersTransform;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicBaseAdapterDelegate;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends CommonAdapter<SoundBean> {
        /**
         * Created only when isNetscrollRecycler is true; it gets every callback this adapter
         * registers, and nothing here removes entries from it, even after the controller drops
         * them.
         */
        public ArrayList<IAudioPlayer> iAudioPlayers;
        public boolean isNetscrollRecycler = false;

        public MusicAdapter(Context context, List<SoundBean> datas) {
            super(context, R.layout.item_music, datas);

        }

        public MusicAdapter(Context context, List<SoundBean> datas, boolean isNetscrollRecycler) {
            super(context, R.layout.item_music, datas);
            // Passing true makes convert collect its callbacks in iAudioPlayers.
            this.isNetscrollRecycler = isNetscrollRecycler;
        }

        @Override

        public void convert(final ViewHolder holder, final SoundBean soundBean, int position) {
            holder.setText(com.pansoft.dingdongfm3.R.id.tv_title, soundBean.getFName());
            holder.setText(R.id.content, soundBean.getFBriefIntroduction());
            //圆角圆弧
            //绘制圆角形状
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(JNTVApplication.getAppContext(),30.0F);
            //四个角都为圆角
            roundedCornersTransform.setNeedCorner(true,true,true,true);
            // A new transform and options object is built on each bind, with a radius of 30.0 on
            // every corner.
            RequestOptions mRequestOptions = new RequestOptions().transform(roundedCornersTransform);
            // The same default icon serves as placeholder and error image.
            Glide.with(mContext).load(soundBean.getFPicture()).apply(mRequestOptions).placeholder(com.pansoft.dingdongfm3.R.mipmap.default_icon).error(com.pansoft.dingdongfm3.R.mipmap.default_icon).into((ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.imgv_sound));
            final String fShareObjectId = soundBean.getFId();
            final PansoftAudioServiceController instance = PansoftAudioServiceController.getInstance();
            // Created on the first bind that needs it.
            if(iAudioPlayers == null && isNetscrollRecycler){
                iAudioPlayers = new ArrayList<>();
            }
            // Sets the button icon at once, before any controller event arrives.
            update(fShareObjectId, instance, holder);
            IAudioPlayer iAudioPlayer = new IAudioPlayer() {
                @Override
                public void update() {
                    // The controller's update event redraws this row's button from the shared play
                    // state.
                    MusicAdapter.this.update(fShareObjectId, instance, holder);
                }

                @Override
                public void updateProgress() {
                    // Progress events can only reset the button to play, for rows that are not the
                    // current media; they never set pause.
                    if (!TopicBaseAdapterDelegate.isCurrentMedia(fShareObjectId)) {
                        ((ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.imgv_play_sound)).setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_play_white_195);
                    }
                }

                @Override
                public void BufferUpdateStart() {
                    // The spinner is shown and animated only on the row whose id is the current
                    // media.
                    if (TopicBaseAdapterDelegate.isCurrentMedia(fShareObjectId)) {
                        View vProgressBar = holder.getView(com.pansoft.dingdongfm3.R.id.imgv_loading);
                        vProgressBar.setVisibility(View.VISIBLE);
                        vProgressBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate));
                    }
                }

                @Override
                public void BufferUpdateEnd() {
                    if (TopicBaseAdapterDelegate.isCurrentMedia(fShareObjectId)) {
                        View vProgressBar = holder.getView(com.pansoft.dingdongfm3.R.id.imgv_loading);
                        vProgressBar.setVisibility(View.INVISIBLE);
                        vProgressBar.clearAnimation();
                    }
                }

                // Playing, buffer-percent and program-change events are ignored by this row.
                @Override
                public void playing(String mediaId) {

                }

                @Override
                public void updateBuffer(int percent) {

                }

                @Override
                public void programChange() {

                }
            };
            // A new callback is registered on every bind, so the tag below is what keeps each row
            // at one callback.
            instance.addAudioPlayer(iAudioPlayer);
            if(iAudioPlayers != null){
                iAudioPlayers.add(iAudioPlayer);
            }


            // The tag may still hold this view's listener from its previous bind. Removing it before
            // setTag leaves the recycled view driven only by the current item.
            Object tag = holder.itemView.getTag();
            if (tag != null) {
                if (tag instanceof IAudioPlayer) {
                    PansoftAudioServiceController.getInstance().removeAudioPlayer((IAudioPlayer) tag);
                }
            }
            // The tag is the only link back to this callback, and the next bind and onViewRecycled
            // read it to unregister it.
            holder.itemView.setTag(iAudioPlayer);

            holder.getView(com.pansoft.dingdongfm3.R.id.imgv_play_sound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检测个人是否启动了视频，如果启动，先停止
                    VideoView videoView = VideoViewManager.instance().get("");
                    if(videoView != null){
                        int playState = videoView.getCurrentPlayState();
                        if(playState != 0 || playState != 4 || playState != 5){
                            videoView.release();
                        }
                    }
                    // Four outcomes: playing this id pauses; playing another id switches with
                    // playMusic; paused on this id resumes with play; anything else starts this
                    // sound with playMusic.
                    if (instance.isPlaying()) {
                        String currPlayId = fShareObjectId;
                        // This branch relies on getCurrentMedia being non-null whenever isPlaying
                        // is true.
                        if (currPlayId.equals(instance.getCurrentMedia().getMediaId())) {
                            instance.pause();
                        } else {
                            TopicBaseAdapterDelegate.playMusic(instance, soundBean);
                        }
                    } else {
                        Media media = instance.getCurrentMedia();
                        if(media != null && fShareObjectId.equals(media.getMediaId())){
                            instance.play();
                        }else{
                            TopicBaseAdapterDelegate.playMusic(instance, soundBean);
                        }
                    }

                }
            });

            //播放声音的节目
            holder.setOnClickListener(com.pansoft.dingdongfm3.R.id.itemview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds two matching one-element lists, so position 0 points to the only
                    // item.
                    ArrayList<SoundBean> programList = new ArrayList<>();
                    ArrayList<Media> playList = new ArrayList<>();

                    SoundBean programBean = soundBean;
                    programList.add(programBean);

                    Media currentMedia = Media.fromSoundBean(programBean);
                    playList.add(currentMedia);

                    int currentPosition = 0;
                    PlayControllManager.getInstance().setPlayInfo(playList, currentPosition, programBean.getFName());
                    // The list was just given one element, so this check passes. Playback starts
                    // only when nothing is playing, so a different sound already playing keeps
                    // playing while the player screen opens.
                    if (programList.size() > 0) {
                        if (!instance.isPlaying()) {
                            TopicBaseAdapterDelegate.playMusic(instance, soundBean);
                        }
                        PlayProgramActivity.open("from_sound", programList, currentPosition);
                    }
                }
            });
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
            // Unregisters the callback and clears the tag, so the next bind of this view finds
            // nothing to remove.
            Object tag = holder.itemView.getTag();
            if (tag instanceof IAudioPlayer) {
                PansoftAudioServiceController.getInstance().removeAudioPlayer((IAudioPlayer) tag);
                holder.itemView.setTag(null);
            }
        }

        private void update(String currMediaId, PansoftAudioServiceController player, ViewHolder holder) {
            // The pause icon shows only when this id is the current media and the controller is
            // playing; a paused current item shows play.
            if (TopicBaseAdapterDelegate.isCurrentMedia(currMediaId) && player.isPlaying()) {
                ((ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.imgv_play_sound)).setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_pause_white_195);
            } else {
                ((ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.imgv_play_sound)).setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_play_white_195);
            }
        }

    /**
     * Returns null when collection was not enabled, or before the first bind.
     */
    public ArrayList<IAudioPlayer> getiAudioPlayers() {
        return iAudioPlayers;
    }
}
