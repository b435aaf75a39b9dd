/*
 * Shows a numbered list of sounds, highlights the one that is playing, and starts playback when a
 * row is tapped. The adapter registers itself with the shared PansoftAudioServiceController. That
 * controller's update and programChange callbacks make changeData recompute each bean's playing
 * flag and redraw the list; the other player callbacks do nothing. A tap runs playPosition, which
 * converts all beans to Media and hands them with the tapped index to PlayControllManager, then
 * opens PlayProgramActivity with the same list and index.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.PageHelper;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.NumberUtils;
import com.eltevik.ddfm.utils.SongUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class SoundAdapter extends CommonAdapter<SoundBean> implements IAudioPlayer,
        MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Kept so changeData can read the current media and whether it is playing.
     */
    public final PansoftAudioServiceController instance;
    /**
     * Optional; when set, its sort direction chooses the first play order in playPosition.
     */
    public PageHelper pageHelper;

    public SoundAdapter(Context context, List<SoundBean> data) {
        super(context, R.layout.item_soundlist, data);
        instance = PansoftAudioServiceController.getInstance();
        // From construction on, the controller calls back into this adapter when playback state or
        // the current program changes.
        instance.addAudioPlayer(this);
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, SoundBean bean, int position) {
        holder.setText(R.id.tv_order, bean.getfOrderNo() + "");
        holder.setText(R.id.sound_name, bean.getFName());
        holder.setText(R.id.tv_messageNum, NumberUtils.getNumberFormatCharacter(bean.getFPlayNum()));
        holder.setText(R.id.sound_duration, SongUtils.getDurationSecod(bean.getFDuration()));

        TextView orderTv = holder.getView(R.id.tv_order);
        ImageView iv = holder.getView(R.id.iv_playing);
        // The cast requires the iv_playing background to be an AnimationDrawable. Checking
        // isRunning before start or stop keeps a rebind from restarting an animation that is
        // already running.
        AnimationDrawable animaition = (AnimationDrawable) iv.getBackground();
        if (bean.isPlaing()) {
            holder.setTextColor(R.id.sound_name, mContext.getResources().getColor(R.color.text_color_selected));
            iv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the order column's space, so the row layout does
            // not shift.
            orderTv.setVisibility(View.INVISIBLE);
            if (!animaition.isRunning()) {
                animaition.start();
            }
        } else {
            holder.setTextColor(R.id.sound_name, mContext.getResources().getColor(R.color.black_text_2));
            orderTv.setVisibility(View.VISIBLE);
            if (animaition.isRunning()) {
                animaition.stop();
            }
            iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void updateBuffer(int progress) {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void playing(String playerState) {

    }

    /**
     * 播放状态改变
     */
    @Override
    public void update() {
        changeData();
    }

    /**
     * 切换音频
     */
    @Override
    public void programChange() {
        changeData();
    }

    /**
     * A bean counts as playing only when its fId equals the current media id and the player is
     * playing, so pausing clears every highlight. With no current media, or an empty id, the flags
     * stay as they were and the list is only redrawn.
     */
    public void changeData() {
        Media mCurrentMedia = instance.getCurrentMedia();
        if (mCurrentMedia != null && !TextUtils.isEmpty(mCurrentMedia.getMediaId())) {
            StreamSupport.stream(mDatas)
                    .parallel()
                    .forEach(soundBean ->
                            soundBean.setPlaing(
                                    soundBean.getFId()
                                            .equals(mCurrentMedia.getMediaId())
                                            && instance.isPlaying())
                    );
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        playPosition(position);
        // The cast requires the adapter's data list to be an ArrayList.
        PlayProgramActivity.open("from_sound", (ArrayList<SoundBean>) mDatas, position);
    }

    public void playPosition(int position) {
        PlayControllManager controllManager = PlayControllManager.getInstance();
        if (pageHelper != null) {
            // A sort direction of 0 sets the first play order flag to true; any other value sets
            // it to false.
            controllManager.setFirstPlayOrder(pageHelper.getSortDirection() == 0);
        }

        ArrayList<Media> songs = StreamSupport.stream(mDatas)
                .map(Media::fromSoundBean)
                .collect(Collectors.toCollection(ArrayList::new));

        notifyDataSetChanged();

        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showPlayControl();
        }

        // Playback in progress is stopped before the new list is handed over.
        PansoftAudioServiceController instance = PansoftAudioServiceController.getInstance();
        if (instance != null && instance.isPlaying()) {
            instance.stop();
        }

        // 检测是否已下载
        controllManager.setPlayInfo(MediaUtils.checkDownloadSoundMedia(songs), position, -1);
    }

    public void setPageHelper(PageHelper pageHelper) {
        this.pageHelper = pageHelper;
    }
}
