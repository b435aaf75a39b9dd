/*
 * Shows the program that is live right now on one radio channel as a Tangram card, or a "look
 * more" link when there is nothing live. postBindView reads the "LiveData" JSON into a
 * RadioEntity.DataBean. It turns every column into a Media and picks the column flagged as living.
 * The view registers itself with PansoftAudioServiceController as an IAudioPlayer so that update()
 * keeps the play/pause icon in step with the player. The play/pause button drives
 * PlayControllManager. Tapping the cover logs into the IM SDK if needed and then opens
 * LiveChatActivity.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.events.MainTabEvent;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.eltevik.ddfm.utils.TIMUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCardView extends LinearLayout implements ITangramViewLifeCycle, IAudioPlayer, View.OnClickListener {

    private static final String TAG = LiveCardView.class.getSimpleName();

    private LinearLayout mLlBottomView;
    private ImageView mIvPlayPause;
    private ImageView mIvPlayState;

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvAnchor;
    private ImageView mIvCover;

    private CardView mCardView;

    /**
     * Columns of the bound channel; postUnBindView clears this list.
     */
    private List<ColumnEntity> mColumnEntities;
    /**
     * One Media per column, in column order, so mLivingPosition indexes both lists.
     */
    private List<Media> mMediaList;
    /**
     * Column that is live now; null means the card is hidden and update() does nothing.
     */
    private ColumnEntity mLivingColumnEntity;
    private PlayControllManager playControllManager;
    /**
     * Index of the living column in mMediaList; it is only meaningful while mLivingColumnEntity is
     * non-null.
     */
    private int mLivingPosition;
    private String mOtherAudioLiveUrl;
    private RadioEntity.DataBean mRadioEntityDataBean;
    private TextView mTvPreplay;
    private LinearLayout mLlLookMore;
    private TextView mTvChannelName;

    public LiveCardView(Context context) {
        super(context);
        initView();
    }

    public LiveCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so findViewById below searches it.
        inflate(getContext(), R.layout.layout_recommend_radio_live, this);
        mMediaList = new ArrayList<>();
        mCardView = findViewById(R.id.cardView);
        mIvCover = findViewById(R.id.image_live_cover);
        mIvPlayPause = findViewById(R.id.iv_live_play_pause);
        mTvTitle = findViewById(R.id.tv_live_title);
        mTvTime = findViewById(R.id.tv_live_time);
        mTvAnchor = findViewById(R.id.tv_live_anchor);
        mLlBottomView = findViewById(R.id.ll_bottom_button);
        mIvPlayState = findViewById(R.id.iv_live_play_state);
        mTvPreplay = findViewById(R.id.tv_preplay);
        mTvPreplay.setVisibility(GONE);
        mLlLookMore = findViewById(R.id.ll_look_more);
        mTvChannelName = findViewById(R.id.tv_channel_name);

        mIvPlayPause.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        // "Look more" switches the main screen to the radio tab through an EventBus event.
        mLlLookMore.setOnClickListener(v -> EventBus.getDefault().post(new MainTabEvent(NewModuleEnum.RADIO)));
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Registration makes this card receive player callbacks; postUnBindView removes it, so the
        // two calls stay paired across recycling.
        playControllManager = PlayControllManager.getInstance();
        PansoftAudioServiceController.getInstance().addAudioPlayer(LiveCardView.this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String liveData = cell.optStringParam("LiveData");
        // When parsing yields null, the card is hidden and only the "look more" link stays
        // visible.
        mRadioEntityDataBean = JSON.parseObject(liveData, RadioEntity.DataBean.class);
        if (mRadioEntityDataBean == null) {
            mCardView.setVisibility(GONE);
            mLlLookMore.setVisibility(VISIBLE);
        } else {
            mCardView.setVisibility(VISIBLE);
            mLlLookMore.setVisibility(GONE);
            mColumnEntities = mRadioEntityDataBean.getColumns();
            // Reset on every bind so a recycled view never shows the previous cell's living
            // column.
            mLivingColumnEntity = null;
            if (mColumnEntities != null && mColumnEntities.size() > 0) {
                for (int i = 0; i < mColumnEntities.size(); i++) {
                    ColumnEntity columnEntity = mColumnEntities.get(i);
                    Media media = Media.fromColumnBean(columnEntity);
                    // A column with no FM name takes the channel's name, and the channel id
                    // becomes its album id.
                    if (TextUtils.isEmpty(media.getMediaFM())) {
                        media.setMediaFM(mRadioEntityDataBean.getFName());
                        media.setAlbumId(mRadioEntityDataBean.getFId());
                    }
                    mMediaList.add(media);
                    // The loop keeps overwriting, so if columns 1 and 3 are both flagged living,
                    // position 3 wins.
                    if (columnEntity.isLiving()) {
                        mLivingColumnEntity = columnEntity;
                        mLivingPosition = i;
                    }
                }
            }
            mOtherAudioLiveUrl = mRadioEntityDataBean.getFOtherAudioLiveUrl();
            // No living column gets the same fallback as no data; the return skips all binding
            // below.
            if (mLivingColumnEntity == null) {
                mCardView.setVisibility(GONE);
                mLlLookMore.setVisibility(VISIBLE);
                return;
            }
            String fontColor = mLivingColumnEntity.getfFontColor();
            // A blank or whitespace-only colour is skipped. Color.parseColor throws
            // IllegalArgumentException for an unknown format, and the catch keeps the layout's
            // default colours.
            try {
                if (!TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(fontColor.trim())) {
                    mTvTitle.setTextColor(Color.parseColor(fontColor.trim()));
                    mTvTime.setTextColor(Color.parseColor(fontColor.trim()));
                    mTvAnchor.setTextColor(Color.parseColor(fontColor.trim()));
                }
            } catch (IllegalArgumentException ignore) {

            }
            mTvChannelName.setText(mRadioEntityDataBean.getFName());
            mTvTitle.setText(mLivingColumnEntity.getFName());
            String endTime = mLivingColumnEntity.getfEndTime();
            String startTime = mLivingColumnEntity.getfStartTime();
            // Start "08:00" and end "09:00" are shown as "08:00-09:00".
            mTvTime.setText(startTime + "-" + endTime);
            List<UserHostBean> hosts = mLivingColumnEntity.getHosts();
            StringBuilder sb = new StringBuilder();
            // The playing-state icon is an animated GIF loaded by Glide.
            Glide.with(JNTVApplication.getAppContext()).asGif().load(R.drawable.live_playing).into(mIvPlayState);
            // Each host name is followed by a space, so hosts A and B give "A B ".
            if (hosts != null && hosts.size() > 0) {
                for (UserHostBean bean : hosts) {
                    sb.append(bean.getFHostName()).append(" ");
                }
            }
            mTvAnchor.setText(sb.toString());
            mLlBottomView.setVisibility(VISIBLE);
            mTvPreplay.setVisibility(GONE);

            mIvPlayState.setTag(R.id.tag_living_position, mLivingPosition);
            // The living column's Media is marked type 2 and given the channel's video URL, other
            // audio URL and chat room id before any play request uses it.
            Media media = mMediaList.get(mLivingPosition);
            media.setType(2);
            media.setADYVideoIsLive(mRadioEntityDataBean.getFVideoLiveUrl());
            media.setFOtherAudioLiveUrl(mRadioEntityDataBean.getFOtherAudioLiveUrl());
            media.setADYVideoId(mRadioEntityDataBean.getfChatRoomId());
            if (mLivingColumnEntity.getFRectanglePicture() != null) {
                String fRectanglePicture = mLivingColumnEntity.getFRectanglePicture();
                // The cover is requested at 516 by 234 through QNImageUtil, with the same
                // placeholder for loading and for errors.
                Glide.with(getContext()).load(QNImageUtil.getSixPImage(fRectanglePicture, 516, 234))
                        .placeholder(R.mipmap.placehold_column_long)
                        .error(R.mipmap.placehold_column_long)
                        .into(mIvCover);
            }
            // Counted as playing only when the service is playing and its current media id equals
            // the living column's id; the icon follows this flag.
            mLivingColumnEntity.setOnPlaying(PansoftAudioServiceController.getInstance().isPlaying() && PansoftAudioServiceController.getInstance().getCurrentMedia().getMediaId().equals(mLivingColumnEntity.getFColumnId()));
            if (mLivingColumnEntity.isOnPlaying()) {
                mIvPlayPause.setImageResource(R.mipmap.live_pause);
            } else {
                mIvPlayPause.setImageResource(R.mipmap.live_play);
            }
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        // Unregisters first so no update() reaches the card after unbind, then empties the lists
        // built during bind.
        PansoftAudioServiceController.getInstance().removeAudioPlayer(LiveCardView.this);
        mMediaList.clear();
        if (mColumnEntities != null) {
            mColumnEntities.clear();
        }
    }


    @Override
    public void update() {
        // Nothing to refresh when no living column is bound.
        if (mLivingColumnEntity == null) return;
        // Same check as in postBindView, run again on each player callback.
        mLivingColumnEntity.setOnPlaying(PansoftAudioServiceController.getInstance().isPlaying() && PansoftAudioServiceController.getInstance().getCurrentMedia().getMediaId().equals(mLivingColumnEntity.getFColumnId()));
        if (mLivingColumnEntity.isOnPlaying()) {
            mIvPlayPause.setImageResource(R.mipmap.live_pause);
        } else {
            mIvPlayPause.setImageResource(R.mipmap.live_play);
        }
    }

    /**
     * The progress, buffer, URL and program-change callbacks are left empty; among the player
     * callbacks, only update() changes this card.
     */
    @Override
    public void updateProgress() {
    }

    @Override
    public void updateBuffer(int percent) {
    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void playing(String url) {
    }

    @Override
    public void BufferUpdateEnd() {
    }

    @Override
    public void programChange() {

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_live_play_pause) {
            columnPlayPause(mLivingColumnEntity, mMediaList);
        } else if (id == R.id.image_live_cover) {
            // The cover tap binds the audio service and opens the live room. The startPlay call
            // passes isComeForLiving, for which startPlay sets no play info, so the tap itself
            // starts no playback.
            if (Util.isFastClick()) {
                PansoftAudioServiceController.getInstance().bindAudioService(JNTVApplication.getAppContext());
                // Playback is only requested when nothing has played yet or the current media is a
                // different column.
                if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getMediaId().equals(mLivingColumnEntity.getFColumnId())) {
                    startPlay(mLivingPosition, mMediaList, true);
                }
                gotoLiveRoom(v, mLivingPosition);
            }
        }
    }

    private void gotoLiveRoom(View v, int position) {
        // With no logged-in IM user, the room opens only after timLogin succeeds; on error it just
        // logs and no room opens.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "onError: 链接腾讯云失败！");
                }

                @Override
                public void onSuccess() {
                    launchActivity(v, position);
                }
            });
        } else {
            launchActivity(v, position);
        }
    }

    private void launchActivity(View v, int position) {

        // Any open LiveChatActivity is finished first, so the new room replaces it.
        ActivityUtils.finishActivity(LiveChatActivity.class);
        Intent intent = new Intent(v.getContext(), LiveChatActivity.class);
        // The room gets the chat room id, the channel id, the video live URL and a source marker.
        intent.putExtra("room_id", mRadioEntityDataBean.getfChatRoomId());
        intent.putExtra("media_id", mRadioEntityDataBean.getFId());
        intent.putExtra("live_url", mRadioEntityDataBean.getFVideoLiveUrl());
        intent.putExtra("source", "radio_list");
        // Started from the top activity with request code 8, so that activity receives the result.
        ActivityUtils.getTopActivity().startActivityForResult(intent, 8);
    }

    private void columnPlayPause(ColumnEntity columnEntity, List<Media> mediaList) {
        // Nothing played yet, or a different media is current: start the living column.
        if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getMediaId().equals(columnEntity.getFColumnId())) {
            startPlay(mLivingPosition, mediaList, false);
        } else {
            PansoftAudioServiceController audioServiceController = PansoftAudioServiceController.getInstance();
            // The manager says this column is current but the service holds no media, so the
            // manager's saved list and positions are sent again to restart it.
            if (audioServiceController.getCurrentMedia() == null) {
                List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                int currentPostion = playControllManager.getCurrentPostion();
                playControllManager.setPlayInfo(currentMediaList, currentPostion, playControllManager.getChannelPostion());
            } else {
                // Same column with media loaded: toggle between play and pause.
                playControllManager.onPlayOrPauseViewClick();
            }
        }

    }

    private void startPlay(int clickPosition, List<Media> mediaList, boolean isComeForLiving) {
        // Cover taps pass true and set no play info; only the play button reaches setPlayInfo,
        // with the living Media and mLivingPosition.
        if (!isComeForLiving) {
            playControllManager.setPlayInfo(mediaList, clickPosition, mLivingPosition, mediaList.get(mLivingPosition));
        }
    }

}
