/*
 * Fills a topic item's container with a card for what the topic shares and wires its taps. A
 * column card opens ColumnActivity, a sound card toggles a play button and reports to the
 * adapter's listeners, an activity or live card is display only, and a video topic is copied into
 * a VideoInfoBean and opened in ShortVideoPlayActivity. Each show method clears the container
 * before adding its freshly inflated view, so a reused item never keeps an old card; column and
 * sound cards share the topic_item_sound layout with different parts hidden.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.interfaces.OnTopicListener;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The card a topic shows for what it shares (column, sound, activity or live), and opening a
 * video topic in the short-video player.
 */
public class TopicUtils {
    /** A shared column: cover, name and host; a tap opens the column. */
    public static void showColumnItem(LayoutInflater inflater, ViewGroup container, String columnJson, String columnId) {
        // When gsonToBean yields null the method returns before removeAllViews, so the container
        // keeps what it showed before.
        ColumnEntity column = GsonUtils.gsonToBean(columnJson, ColumnEntity.class);
        if (column == null) return;
        // Inflated without a parent, so the layout root's own layout params are dropped and the
        // container's defaults apply.
        View view = inflater.inflate(R.layout.topic_item_sound, null);
        container.removeAllViews();
        container.addView(view);
        // A column has no play button or divider, so those parts of the sound layout are hidden.
        view.findViewById(R.id.fl_play).setVisibility(View.GONE);
        view.findViewById(R.id.view_divide).setVisibility(View.GONE);
        Glide.with(view).load(column.getFPicture()).placeholder(R.mipmap.default_music).error(R.mipmap.default_music)
                .into((ImageView) view.findViewById(R.id.iv_cover));
        ((TextView) view.findViewById(R.id.tv_name)).setText(column.getFName());
        ((TextView) view.findViewById(R.id.tv_album)).setText(column.getfHostName());
        // The passed columnId wins; the id inside the JSON is only the fallback when it is empty.
        String id = TextUtils.isEmpty(columnId) ? column.getFColumnId() : columnId;
        view.setOnClickListener(v -> ColumnActivity.open(id, "community"));
    }

    /**
     * A shared sound: cover, name and album, with a play button showing whether the player is
     * on this sound. A tap on it goes to the list's sound listener.
     */
    public static void showSoundItem(LayoutInflater inflater, ViewGroup container, String soundJson, String soundId,
                                     TopicAdapter.onSoundPlayListener soundListener, int position, OnTopicListener topicListener) {
        SoundBean sound = GsonUtils.gsonToBean(soundJson, SoundBean.class);
        if (sound == null) return;
        View view = inflater.inflate(R.layout.topic_item_sound, null);
        container.removeAllViews();
        container.addView(view);
        view.findViewById(R.id.view_divide).setVisibility(View.GONE);
        Glide.with(view).load(sound.getFPicture()).placeholder(R.mipmap.default_music).error(R.mipmap.default_music)
                .into((ImageView) view.findViewById(R.id.iv_cover));
        ((TextView) view.findViewById(R.id.tv_name)).setText(sound.getFName());
        ((TextView) view.findViewById(R.id.tv_album)).setText(sound.getfAlbumName());
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        PansoftAudioServiceController controller = PansoftAudioServiceController.getInstance();
        Media current = controller.getCurrentMedia();
        // Starts selected only when the player's current media has this soundId and is playing; a
        // null soundId or no loaded media gives unselected.
        boolean playing = current != null && soundId != null && soundId.equals(current.getMediaId()) && controller.isPlaying();
        ivPlay.setSelected(playing);
        ivPlay.setOnClickListener(v -> {
            // The selected state is flipped first, so nowPlaying is the new state the listeners
            // hear about: a selected button becomes unselected and passes false.
            boolean nowPlaying = !v.isSelected();
            v.setSelected(nowPlaying);
            // A stop tells the topic listener before the sound listener; a start goes to the sound
            // listener alone.
            if (!nowPlaying && topicListener != null) topicListener.onAudioStop();
            if (soundListener != null) soundListener.onSoundPlay(position, v, nowPlaying);
        });
    }

    /** A shared activity or live: name, cover, start time, place and state badge. */
    public static void showLiveItem(LayoutInflater inflater, ViewGroup container, String name, long startTime,
                                    int stateRes, String cover, String position) {
        View view = inflater.inflate(R.layout.item_actitem, null);
        container.removeAllViews();
        container.addView(view);
        ((TextView) view.findViewById(R.id.tv_actitem_name)).setText(name);
        // No placeholder is set here, only an error image for a failed cover.
        Glide.with(view).load(cover).error(R.drawable.default_grey).into((ImageView) view.findViewById(R.id.iv_actitem_cover));
        ((TextView) view.findViewById(R.id.tv_actitem_time)).setText(SimpleDataFormateUtils.getDateByFormate(new Date(startTime), "MM.dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_actitem_position)).setText(position);
        // stateRes 0 means no badge, and the layout's own image stays.
        if (stateRes != 0) ((ImageView) view.findViewById(R.id.iv_activity_state)).setImageResource(stateRes);
    }

    /** Plays the topic's video alone in the short-video player (the topic's fields carry over by name). */
    public static void toShortVideoPlayActivity(TopicEntity topic) {
        if (topic == null) return;
        // Serializing the topic and reading it back as a VideoInfoBean is the copy; fields only
        // the topic has are dropped, and fields only the video has stay at their defaults.
        VideoInfoBean video = GsonUtils.gsonToBean(GsonUtils.gsonString(topic), VideoInfoBean.class);
        List<VideoInfoBean> list = new ArrayList<>();
        list.add(video);
        // The top activity serves as the launch context, so callers need not pass one; the single
        // video sits at index 0.
        ShortVideoPlayActivity.start(ActivityUtils.getTopActivity(), 0, list, false);
    }
}
