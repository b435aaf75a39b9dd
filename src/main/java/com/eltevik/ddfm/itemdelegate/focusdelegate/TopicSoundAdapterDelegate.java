/*
 * Renders feed topics that carry a sound clip but no picture or video as a sound row beneath the
 * shared topic layout of TopicBaseAdapterDelegate. isForViewType selects the item, getChildView
 * adds the sound views to the parent, and convert binds the duration, resets the wave animation
 * and attaches a new VideoView as the audio player. The player is kept as a tag on the sound area,
 * so a rebind of a recycled holder releases the player left by the earlier bind. Player state
 * callbacks drive the animation through start and stop.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.utils.SongUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopicSoundAdapterDelegate extends TopicBaseAdapterDelegate {


    public TopicSoundAdapterDelegate(Context context) {
        super(context);
    }

    public TopicSoundAdapterDelegate(Context context, String dial) {
        super(context, dial);
    }

    /**
     * Requires object type 0, non-empty sound, and empty picture and video; text and share id are
     * not checked, so a topic with both sound and text lands here.
     */
    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity bean = item.getTopicItemBean();
        return item.getObjType() == 0
                && bean != null
                && !TextUtils.isEmpty(bean.getFSoundContent())
                && TextUtils.isEmpty(bean.getFPictureContent())
                && TextUtils.isEmpty(bean.getFVideoContent())
                ;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // Inflates straight into parent with attachToRoot true and returns null, so the sound
        // views end up inside the container the caller passes.
        LayoutInflater.from(context).inflate(R.layout.ll_comment_topic_content_sound, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity item, int position) {
        super.convert(holder, item, position);
        TopicEntity topicEntity = item.getTopicItemBean();
        holder.setText(R.id.tv_sound_second, SongUtils.getDurationSecod(topicEntity.getFSoundDuration()));

        ImageView imageView = holder.getView(R.id.iv_commentTopicItem);
        // The cast throws unless the image's background is an AnimationDrawable; when it isn't
        // running, frame 0 is selected so a recycled row starts on its first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.selectDrawable(0);
        }
        String fSoundContent = topicEntity.getFSoundContent();

        View soundArea = holder.getView(R.id.fl_sound_area);
        // A player stored by an earlier bind of this recycled holder; releasing it and resetting
        // the animation keeps the previous item's clip from playing on into this one.
        Object oldPlayer = soundArea.getTag(R.id.fl_sound_area);
        if (oldPlayer instanceof VideoView) {
            ((VideoView) oldPlayer).release();
            stop(animationDrawable);
        }
        // A new player is created on every bind and stored under the same tag id, where the next
        // rebind finds it.
        VideoView videoView = new VideoView(context);
        soundArea.setTag(R.id.fl_sound_area, videoView);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // numeric play state codes reported by VideoView
                switch (playState) {
                    // Codes 1 and 3 start the animation; 4 and 5 stop it and reset it to frame 0;
                    // -1 shows a short toast and stops it; any other code leaves the animation
                    // unchanged.
                    case 1:
                    case 3:
                        start(animationDrawable);
                        break;
                    case 4:
                    case 5:
                        stop(animationDrawable);
                        break;
                    case -1:
                        ToastUtils.showCustomeShortToast("播放失败!");
                        stop(animationDrawable);
                        break;

                }
            }
        });
        videoView.setUrl(fSoundContent);


        View view = holder.getView(R.id.fl_sound_area);
        // A tap on a playing clip pauses and releases it; otherwise start is tried, and
        // replay(true) is called if the clip still isn't playing. An empty URL only shows a toast.
        view.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(fSoundContent)) {
                ToastUtils.showCustomeShortToast("播放链接为空");
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.release();
            } else {
                videoView.start();
                if (!videoView.isPlaying()) {
                    videoView.replay(true);
                }
            }
        });


    }


    /**
     * Starts the frames only when they aren't already running, so repeated state callbacks don't
     * restart them.
     */
    public final void start(AnimationDrawable animationDrawable) {
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Selects frame 0 before stopping, so the icon rests on its first frame.
     */
    public final void stop(AnimationDrawable animationDrawable) {
        animationDrawable.selectDrawable(0);
        animationDrawable.stop();
    }
}
