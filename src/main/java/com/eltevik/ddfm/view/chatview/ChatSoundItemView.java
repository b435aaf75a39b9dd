/*
 * Adapter delegate for non-revoked type-4 voice messages. convert shows the duration, picks self
 * or other styling, and matches the play animation to AudioPlayerManager's state for the row
 * position. A tap plays the sound from a cached file under the app's external files directory when
 * that file exists. Otherwise it asks the IM SDK for a URL and plays that. A long press stops
 * playback and posts an ImageSoundViewClick event. playingUuid, ivAudio and animationDrawable are
 * single fields shared by every row this delegate binds.
 */
package com.eltevik.ddfm.view.chatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.ImageSoundViewClick;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.eltevik.ddfm.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ChatSoundItemView implements ItemViewDelegate<PersonLetter> {
    public final List<PersonLetter> messages;

    public ChatSoundItemView(Activity activity, List<PersonLetter> messageList) {
        this.messages = messageList;
        // Fetched once. Later, isPlaying(position) tells whether this row's position is the one
        // playing.
        playerManager = AudioPlayerManager.getInstance(activity);
    }




    /**
     * Set on each tap to the UUID of the tapped sound, which also becomes the cache file name.
     */
    public String playingUuid;
    public final AudioPlayerManager playerManager;
    public AnimationDrawable animationDrawable;
    /**
     * Reassigned on every convert, so startAni and stopAni act on the button of the row bound most
     * recently.
     */
    public ImageButton ivAudio;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_sound_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 4 && !item.isHasRevoke();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
        TextView soundTime = holder.getView(R.id.sound_time);
        ivAudio = holder.getView(R.id.iv_audio);
        V2TIMMessage v2TIMMessage = personLetter.getTIMMessage();
        // The duration is shown only when the sound element exists and has a local path. For
        // example, a duration of 12 shows as 12".
        if (v2TIMMessage.getSoundElem() != null) {
            if (v2TIMMessage.getSoundElem().getPath() != null) {
                soundTime.setText(v2TIMMessage.getSoundElem().getDuration() + "\"");
            }
        }
        if (personLetter.isSelf()) {
            holder.setBackgroundRes(R.id.sound_layout, R.drawable.topic_voice_bg);
            // The drawable set here must be an AnimationDrawable, because startAni and stopAni
            // cast it.
            ivAudio.setImageResource(R.drawable.frame_play_voice);
            soundTime.setTextColor(Color.parseColor("#1F5D9B"));
        } else {
            holder.setBackgroundRes(R.id.sound_layout, R.drawable.topic_voice_play_bg);
            ivAudio.setImageResource(R.drawable.frame_play_voice_other);
            soundTime.setTextColor(Color.parseColor("#AC6509"));
        }
        LinearLayout soundLayout = holder.getView(R.id.sound_layout);

        // This runs after the drawable is set, so the animation acts on the frames just assigned.
        updatePlayButton(playerManager.isPlaying(position));

        // 长按废弃相关逻辑
        soundLayout.setOnLongClickListener(v -> {
            stopPlayer();
            EventBus.getDefault().post(new ImageSoundViewClick(position));
            // Returning false leaves the long press unconsumed, so releasing the finger can still
            // trigger the tap listener below.
            return false;
        });
        soundLayout.setOnClickListener(v -> {
            V2TIMSoundElem v2TIMSoundElem = v2TIMMessage.getSoundElem();
            playingUuid = v2TIMSoundElem.getUUID();
            // Example cache path: a UUID of abc gives <external files dir>/im/sound/abc.
            String soundPath = "/im/sound/" + playingUuid;
            File externalFilesDir = JNTVApplication.getAppContext().getExternalFilesDir("");
            // getExternalFilesDir can return null when shared storage is unavailable. In that case
            // requireNonNull throws a NullPointerException.
            Objects.requireNonNull(externalFilesDir);
            String sound = externalFilesDir.getAbsolutePath() + soundPath;
            File cachedFile = new File(sound);
            if (!cachedFile.exists()) {
                // With no cached file, the SDK resolves a remote URL and the callback plays from
                // it. On error, only a log line is written.
                v2TIMSoundElem.getUrl(new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        playSoundFile(s, position);
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e("SoundItemView", "onError: 声音播放失败");
                    }
                });
            } else {
                playSoundFile(sound, position);
            }
        });
    }

    /**
     * 播放声音文件的公共逻辑
     */
    public final void playSoundFile(String soundPath, int position) {
        // The row position is passed along so that isPlaying(position) can later match this row.
        playerManager.playAudio(soundPath, position);
    }

    // 开始动画
    public final void startAni() {
        if (ivAudio != null) {
            // Casts the button's current drawable, so convert must have set an AnimationDrawable
            // first.
            animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
            animationDrawable.start();
        }
    }

    // 关闭动画
    public void stopAni() {
        // Acts only after startAni has run at least once. It re-reads the drawable from ivAudio
        // and rewinds to frame 0 so the idle icon shows.
        if (animationDrawable != null) {
            animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    public void stopPlayer() {
        if (playerManager != null) {
            playerManager.stopPlayback();
        }
    }

    public void releasePlayer() {
        if (playerManager != null) {
            playerManager.release();
        }
    }

    /**
     * Called from convert with the manager's playing state for this row's position.
     */
    public final void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            startAni();
        } else {
            stopAni();
        }
    }
}
