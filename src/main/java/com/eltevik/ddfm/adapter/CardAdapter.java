/*
 * Shows a channel's columns as horizontal cards in a RecyclerView and ties each card to the shared
 * audio player. The constructor builds a Media list that runs in the same order as the columns,
 * and binding marks each Media as replay (type 3) or live (type 2) by comparing the column's start
 * and end times with the current time. Holders register as audio players while attached, so the
 * controller can call update() to switch the play/pause icon. Card clicks either toggle playback
 * through PlayControllManager, open ColumnActivity, or start playback and enter the live room, and
 * mixedChannelsFlag "1" sends the room to openRoomCallBack instead of LiveChatActivity.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.eltevik.ddfm.utils.TIMUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * 频道CardView的adapter
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

  /**
   * Constructor context, used for Glide loads and for the BaseActivity check in startPlay; the
   * separate context field below comes from the parent view instead.
   */
  public Context mContext;
  /**
   * Channel data whose name, id, chat room id, video live url and other audio live url are copied
   * into the media and into the live room intent.
   */
  public RadioEntity.DataBean mDataBean;

  /**
   * Set in onCreateViewHolder, so it stays null until the first holder exists; launchActivity
   * relies on it.
   */
  public Context context;
  /**
   * Columns of the channel; medias has the same indexes, so a single adapter position indexes both
   * lists.
   */
  public List<ColumnEntity> mList = null;
  /**
   * One Media per column in mList order; the whole list goes to the player, and the position picks
   * the entry inside it.
   */
  public ArrayList<Media> medias;
  /**
   * Only the value "1" is checked anywhere; any other value, null included, takes the
   * channel-level path.
   */
  public String mixedChannelsFlag;
  public OnItemClickListener mOnItemClickListener;
  /**
   * Channel position from the constructor, passed to setPlayInfo as the channel position;
   * startPlay overwrites it with an item position when mixedChannelsFlag is "1".
   */
  public int mPosition;
  /**
   * Card size in pixels, scaled from a 750-wide design by calculateSize.
   */
  public int realWidth;
  public int realHeight;
  public int playLength = 0;
  public final PlayControllManager playControllManager;

  /**
   * dataBean.getColumns() must not be null here, because the loop below calls size() on it.
   */
  public CardAdapter(Context context, int position, RadioEntity.DataBean dataBean) {
    this.mContext = context;
    mPosition = position;
    mDataBean = dataBean;
    this.mList = dataBean.getColumns();
    playControllManager = PlayControllManager.getInstance();
    calculateSize();
    medias = new ArrayList<>();
    for (int i = 0; i < mList.size(); i++) {
      // 从ColumnEntity转换为Media
      Media media = Media.fromColumnBean(mList.get(i));
      // A column with no FM name of its own takes the channel's name, id and other audio live url,
      // so every Media can be traced back to its channel.
      if (TextUtils.isEmpty(media.getMediaFM())) {
        media.setMediaFM(mDataBean.getFName());
        media.setAlbumId(mDataBean.getFId());
        media.setFOtherAudioLiveUrl(mDataBean.getFOtherAudioLiveUrl());
      }
      medias.add(media);
    }
  }

  /**
   * Scales the 516 x 234 design size by screenWidth / 750. For example, a 1080 px screen gives
   * scale 1.44, realWidth (int) 743.04 = 743 and realHeight (int) 336.96 = 336.
   */
  public final void calculateSize() {
    int screenWidth = ScreenUtils.getScreenWidth();
    float scale = screenWidth / 750f;
    realWidth = (int) (516 * scale);
    realHeight = (int) (234 * scale);
  }


  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // launchActivity casts this context to NewMainActivity, so when mixedChannelsFlag is not "1" the
    // list must be shown inside that activity.
    context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    View view = inflater.inflate(R.layout.layout_column_horizontal_item, parent, false);

    View viewById = view.findViewById(R.id.layout);
    viewById.getLayoutParams();
    CardAdapter.ViewHolder viewHolder = new CardAdapter.ViewHolder(view);


    return viewHolder;
  }

  @Override
  public void onViewAttachedToWindow(ViewHolder holder) {
    // The player state may have changed while the card was off screen, so the icon is refreshed
    // before the holder registers for further updates.
    super.onViewAttachedToWindow(holder);
    // 设置播放按钮的状态
    updatePlayButton(holder);
    // While registered, the controller can call this holder's update() when playback changes.
    PansoftAudioServiceController.getInstance().addAudioPlayer(holder);
  }

  /**
   * Needs holder.columnEntity to be set, which onBindViewHolder does through setData. Columns that
   * are not live always get the non-realtime icon.
   */
  public final void updatePlayButton(ViewHolder holder) {
    ColumnEntity columnEntity = holder.columnEntity;
    if (columnEntity.isLiving()) {
      Media currentMedia = PansoftAudioServiceController.getInstance().getCurrentMedia();
      // The pause icon appears only when a media is current, the player is playing, and its id
      // equals this column's id; if any of these fails, the play icon is shown.
      boolean sameMedia = currentMedia != null
          && PansoftAudioServiceController.getInstance().isPlaying()
          && columnEntity.getFColumnId()
          .equals(currentMedia.getMediaId());
      if (sameMedia) {
        holder.ivPlayBtn.setImageResource(R.mipmap.live_pause);
      } else {
        holder.ivPlayBtn.setImageResource(R.mipmap.live_play);
      }
    } else {
      holder.ivPlayBtn.setImageResource(R.mipmap.live_non_realtime);
    }
  }

  @Override
  public void onViewDetachedFromWindow(ViewHolder holder) {
    // Unregistering stops the controller from updating a view that is no longer on screen.
    super.onViewDetachedFromWindow(holder);
    // 设置播放按钮的状态
    updatePlayButton(holder);
    PansoftAudioServiceController.getInstance().removeAudioPlayer(holder);
  }


  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // The lambda captures the position passed to this bind, not a position read when the click
    // happens.
    holder.rootView.setOnClickListener(v -> {
      if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick(holder.rootView, position);
      }
    });


    // With no list, only the root click listener is set and the row is left otherwise unbound.
    if (mList == null) {
      return;
    }

    final ColumnEntity bean = mList.get(position);
    // The entity is stored before anything else, because onClick, updatePlayButton and update all
    // read it.
    holder.setData(bean, position);
    String fontColor = bean.getfFontColor();
    // Color.parseColor throws IllegalArgumentException for an unknown color string; the catch
    // leaves the text colors unchanged in that case.
    try {
      // A value made only of spaces counts as empty, so it is skipped rather than parsed.
      if (!TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(fontColor.trim())) {
        fontColor = fontColor.trim();
        holder.title.setTextColor(Color.parseColor(fontColor));
        holder.time.setTextColor(Color.parseColor(fontColor));
        holder.predent.setTextColor(Color.parseColor(fontColor));
      }
    } catch (IllegalArgumentException e) {

    }

    holder.title.setText(bean.getFName());

    String endTime = bean.getfEndTime();
    String startTime = bean.getfStartTime();
    holder.time.setText(startTime + "-" + endTime);

    List<UserHostBean> hosts = bean.getHosts();
    StringBuilder sb = new StringBuilder();
    // Each host name is followed by a space, so hosts "A" and "B" give "A B ".
    if (hosts != null && hosts.size() > 0) {
      for (UserHostBean host : hosts) {
        sb.append(host.getFHostName() + " ");
      }
    }
    holder.predent.setText(sb.toString());

    // The plain tag always holds the position; the keyed tag in the live branch is set only for
    // live columns.
    holder.ivPlayBtn.setTag(position);

    /**
     * 音频波
     */
    AnimationDrawable play_frame_anim = (AnimationDrawable) holder.ivPlayState.getBackground();
    String currentTime = DateUtil.getCurrentTime();

    // Only the signs are used. A positive start comparison selects the waiting state, a negative
    // end comparison selects replay, and anything else counts as live; the waiting check runs
    // first.
    int compareToStart = DateUtil.compare_date(startTime, currentTime);
    int compareToEnd = DateUtil.compare_date(endTime, currentTime);

    // 未开始咯
    if (compareToStart > 0) {
      holder.llPlaying.setVisibility(View.GONE);
      holder.tvPreplay.setVisibility(View.VISIBLE);
      // The wave animation is stopped because a recycled holder may come from a row that was live.
      if (play_frame_anim.isRunning())
        play_frame_anim.stop();
      holder.tvPreplay.setText("待播");
    }
    // 已经结束，回听
    else if (compareToEnd < 0) {
      holder.llPlaying.setVisibility(View.GONE);
      holder.tvPreplay.setVisibility(View.VISIBLE);
      if (play_frame_anim.isRunning())
        play_frame_anim.stop();
      holder.tvPreplay.setText("回听");
      // The Media at the same index is marked type 3, so the player treats the ended column as a
      // replay.
      Media media = medias.get(position);
      media.setType(3);
    }
    // 正在播放
    else {
      holder.llPlaying.setVisibility(View.VISIBLE);
      if (!play_frame_anim.isRunning())
        play_frame_anim.start();
      holder.tvPreplay.setVisibility(View.GONE);
      holder.ivPlayBtn.setTag(R.id.column_card_view, position);
      // A live column's Media is marked type 2 and takes the channel's video live url.
      Media media = medias.get(position);
      media.setType(2);
      media.setADYVideoIsLive(mDataBean.getFVideoLiveUrl());
      // When mixedChannelsFlag is "1", the column's own other audio live url and video id are kept
      // instead of the channel's.
      if (!"1".equals(mixedChannelsFlag)) {
        media.setFOtherAudioLiveUrl(mDataBean.getFOtherAudioLiveUrl());
        media.setADYVideoId(mDataBean.getfChatRoomId());
      }
    }

    // The image is requested at the 516 x 234 design size; a null picture url skips the load.
    if (bean.getFRectanglePicture() != null) {
      String fRectanglePicture = bean.getFRectanglePicture();
      Glide.with(mContext).load(QNImageUtil.getSixPImage(fRectanglePicture, 516, 234))
          .placeholder(R.mipmap.placehold_column_long)
          .error(R.mipmap.placehold_column_long)
          .into(holder.mImageView);
    }

    // Stores on the entity whether this column is the one currently playing, using the same id
    // match as updatePlayButton.
    bean.setOnPlaying(PansoftAudioServiceController.getInstance().isPlaying() && PansoftAudioServiceController.getInstance().getCurrentMedia().getMediaId().equals(bean.getFColumnId()));

    if (bean.isLiving()) {
      if (bean.isOnPlaying()) {
        holder.ivPlayBtn.setImageResource(R.mipmap.live_pause);
      } else {
        holder.ivPlayBtn.setImageResource(R.mipmap.live_play);
      }
    } else {
      holder.ivPlayBtn.setImageResource(R.mipmap.live_non_realtime);
    }

    // The holder handles all three click targets itself, and onClick tells them apart by view id.
    holder.ivPlayBtn.setOnClickListener(holder);
    holder.mImageView.setOnClickListener(holder);
    holder.bottomView.setOnClickListener(holder);


  }



  /**
   * Marks every Media as live (type 2) whatever its time. Binding sets type 3 again for ended
   * columns when they are next bound.
   */
  public void setMixedChannelsFlag(String mixedChannelsFlag) {
    this.mixedChannelsFlag = mixedChannelsFlag;
    StreamSupport.stream(medias).forEach(e -> e.setType(2));

  }

  /**
   * Closes any open LiveChatActivity before starting a new one. When mixedChannelsFlag is "1", the
   * callback receives the position and the intent is never used. Request code 8 goes to
   * NewMainActivity's result handling.
   */
  public final void launchActivity(View v, int position) {
    ActivityUtils.finishActivity(LiveChatActivity.class);
    Intent intent = new Intent(v.getContext(), LiveChatActivity.class);

    if ("1".equals(mixedChannelsFlag)) {
      openRoomCallBack.callBack(position);
    } else {
      // The room, media id and live url come from the channel, not from the clicked column.
      intent.putExtra("room_id", mDataBean.getfChatRoomId());
      intent.putExtra("media_id", mDataBean.getFId());
      intent.putExtra("live_url", mDataBean.getFVideoLiveUrl());
      intent.putExtra("source", "radio_list");
      ((NewMainActivity) context).startActivityForResult(intent, 8);
    }
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows, so onBindViewHolder is not called in that case.
    return mList == null ? 0 : mList.size();
  }

  /**
   * Receives the item's root view and the position the row was bound with.
   */
  public static interface OnItemClickListener {

    void onItemClick(View view, int position);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  /**
   * Acts as the click handler for the card's views and, while attached, as an audio player
   * registered with PansoftAudioServiceController.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IAudioPlayer  {
    public View rootView;

    public ImageView ivPlayBtn;
    public ImageView ivPlayState;
    public ImageView mImageView;
    public TextView title;
    public TextView tvPreplay;
    public TextView time;
    public TextView predent;
    public LinearLayout llPlaying;
    /**
     * Null until setData runs in onBindViewHolder; onClick and update read it.
     */
    public ColumnEntity columnEntity = null;
    /**
     * Item position of this card; the adapter's own channel position is reached as
     * CardAdapter.this.mPosition.
     */
    public int mPosition;
    public final View bottomView;

    public ViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      // The play button's id, column_card_view, also serves as the key of its second tag.
      ivPlayBtn = itemView.findViewById(R.id.column_card_view);
      ivPlayState = itemView.findViewById(R.id.column_card_view_bg);
      mImageView = itemView.findViewById(R.id.img);
      title = itemView.findViewById(R.id.title);
      tvPreplay = itemView.findViewById(R.id.tv_preplay);
      time = itemView.findViewById(R.id.time);
      predent = itemView.findViewById(R.id.predent);
      llPlaying = itemView.findViewById(R.id.ll_playing);
      this.bottomView = itemView.findViewById(R.id.bottomView);
    }

    @Override
    public void onClick(View v) {
      String fReplayUrl = columnEntity.getfReplayUrl();
      switch (v.getId()) {
        // The play button toggles playback for a live column; for any other column it opens
        // ColumnActivity in review mode.
        case R.id.column_card_view:
          if (columnEntity.isLiving()) {
            LogUtils.d("CardAdapter", "开始播放");
            columnPlayPause(columnEntity, medias);
          } else {
            ColumnActivity.open(columnEntity.getFColumnId(), "review");
          }
          break;
        case R.id.bottomView:
        case R.id.img:
          // The click is dropped whenever Util.isFastClick() returns false.
          if (!Util.isFastClick()) {
            return;
          }
          if (columnEntity.isLiving()) {
            Log.d("CardAdapter", "onClick: 开始播放：直播：");
            // The audio service is bound with the application context before playback starts.
            PansoftAudioServiceController.getInstance().bindAudioService(
                JNTVApplication.getAppContext());
            boolean isFirstPlay = playControllManager.isFirstPlay();
            // getCurrentPlayMedia() is read only after something has played, because isFirstPlay
            // short-circuits the check.
            boolean samePlayer = !isFirstPlay && playControllManager
                .getCurrentPlayMedia().getMediaId()
                .equals(columnEntity.getFColumnId());
            if (!samePlayer) {
              Log.d("CardAdapter", "onClick: 开始播放++++++++++++++++++");
              // flyBinded is true here, so startPlay shows the play control and may update the
              // channel position, but does not call setPlayInfo.
              startPlay(mPosition, medias, true);
            }
            // The live room opens whether or not playback was restarted.
            gotoLiveRoom(v, mPosition);

          } else {
            // 非直播：回听或评论
            ColumnActivity.open(columnEntity.getFColumnId(), v.getId() == R.id.bottomView ? "review" : "community");
          }
          break;

      }
    }


    /**
     * Three cases: same column and no current media restores the controller's last list and
     * positions; same column with a current media toggles play/pause; a different column starts
     * this list at the card's position.
     */
    public final void columnPlayPause(ColumnEntity columnEntity, ArrayList<Media> mediaList) {
      boolean isFirstPlay = playControllManager.isFirstPlay();
      boolean samePlayer = !isFirstPlay && playControllManager
          .getCurrentPlayMedia().getMediaId()
          .equals(columnEntity.getFColumnId());
      if (samePlayer) {
        PansoftAudioServiceController instance = PansoftAudioServiceController.getInstance();
        if (instance.getCurrentMedia() == null) {
          List<Media> currentMediaList = instance.getCurrentMediaList();
          int currentPostion = playControllManager.getCurrentPostion();
          Log.d("CardAdapter", "columnPlayPause: ___________________++++");
          playControllManager.setPlayInfo(currentMediaList, currentPostion
              , playControllManager.getChannelPostion());
        } else {
          //直接去控制playAndPause
          playControllManager.onPlayOrPauseViewClick();
        }
      } else {
        startPlay(mPosition, mediaList, false);
      }

    }

    /**
     * With mixedChannelsFlag "1", the adapter's mPosition (the channel position) is overwritten by the
     * item position before it is handed to setPlayInfo.
     */
    public final void startPlay(int position, ArrayList<Media> mediaList, boolean flyBinded) {
      Log.d("CardAdapter", "startPlay: 进入聊天直播聊天室：音频播放地址："+ mDataBean.getFOtherAudioLiveUrl());
      // The play control is shown only when the constructor context is a BaseActivity.
      if (mContext instanceof BaseActivity)
        ((BaseActivity) mContext).showPlayControl();
      if ("1".equals(mixedChannelsFlag)) {
        CardAdapter.this.mPosition = position;
      }
      if (!flyBinded) {
        // Passes the media list, the item position, the channel position and the media playing
        // before the switch.
        playControllManager.setPlayInfo(mediaList, position, CardAdapter.this.mPosition, playControllManager.getCurrentPlayMedia());
      }


    }
    @Override
    public void updateProgress() {

    }

    @Override
    public void update() {
      if (columnEntity.isLiving()) {
        Media currentMedia = PansoftAudioServiceController.getInstance().getCurrentMedia();
        boolean sameMedia = columnEntity != null && currentMedia != null
            && PansoftAudioServiceController.getInstance().isPlaying()
            && columnEntity.getFColumnId()
            .equals(currentMedia.getMediaId());
        if (sameMedia) {
          ivPlayBtn.setImageResource(R.mipmap.live_pause);
        } else {
          ivPlayBtn.setImageResource(R.mipmap.live_play);
        }
      } else {
        ivPlayBtn.setImageResource(R.mipmap.live_non_realtime);
      }
    }

    /**
     * Stores the bound entity and item position that onClick, update and startPlay read later.
     */
    public void setData(ColumnEntity bean, int position) {
      this.columnEntity = bean;
      this.mPosition = position;
    }

    /**
     * Progress, buffering and program-change callbacks do nothing; a card reacts to the player
     * only through update().
     */
    @Override
    public void playing(String mediaLengthInfo) {
    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void updateBuffer(int bufferProgress) {

    }

    @Override
    public void programChange() {

    }

  }


  /**
   * A no-op default, so launchActivity can call the callback before setOpenRoomCallBack has been
   * used.
   */
  public OpenRoomCallBack openRoomCallBack = (value) -> {
  };

  /**
   * If the IM SDK reports no logged-in user, it logs in first and opens the room only on success;
   * on error it only logs, and no room opens.
   */
  public final void gotoLiveRoom(View v, int pos) {
    String loginUserId = V2TIMManager.getInstance().getLoginUser();
    if (TextUtils.isEmpty(loginUserId)) {
      TIMUtils.timLogin(new V2TIMCallback() {
        @Override
        public void onSuccess() {
          launchActivity(v, pos);
        }

        @Override
        public void onError(int i, String s) {
          Log.d("CardAdapter", "onError: 链接腾讯云失败！");
        }
      });
    } else {
      launchActivity(v, pos);
    }

  }

  /**
   * Replaces the no-op default that launchActivity calls when mixedChannelsFlag is "1".
   */
  public void setOpenRoomCallBack(OpenRoomCallBack openRoomCallBack) {
    this.openRoomCallBack = openRoomCallBack;
  }

  /**
   * Receives the item position of the card whose live room should open.
   */
  public interface OpenRoomCallBack {
    void callBack(int pos);
  }

}
