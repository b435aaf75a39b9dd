/*
 * Binds the views of the live chat screen to fields of a LiveChatActivity and routes their clicks
 * to it. The constructor looks up every required view under the given root by resource id, casts
 * each one to its declared widget type and stores it on the activity. It wraps each clickable view
 * in a debouncing listener that calls the activity's single onViewClicked(View) method, and keeps
 * each such view in a field here. unbind() is then called once, later, to null the activity's view
 * fields and detach every listener recorded by the constructor.
 */
package com.eltevik.ddfm.liteav.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.gifts.SendGiftView;
import com.eltevik.ddfm.activities.gifts.SmallGift;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the link between one activity and its views between construction and unbind(); the public
 * fields below are what unbind() uses to find and detach the listeners the constructor attached.
 */
public class LiveChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(), so a null here means the bindings
   * are already cleared and a second unbind() throws.
   */
  public LiveChatActivity target;

  /**
   * Each of these fields keeps the exact view that received a click listener, because unbind()
   * must call setOnClickListener(null) on that same view; for ll_collect it is not the view stored
   * in the matching activity field.
   */
  public View videoViewClickable;
  public View ivPlayPauseClickable;
  public View ivLiveBackClickable;
  public View ivLiveMsgClickable;
  public View ivLiveMoreClickable;
  public View ivLiveFullscreenClickable;
  public View ivLiveCollectionClickable;
  public View ivLiveTopicClickable;
  public View ivCloseCurtopicClickable;
  public View ivLiveShareTopClickable;
  public View ivLiveInputFullClickable;
  public View ivLiveEmotFullClickable;
  public View ivLiveGiftFullClickable;
  public View ivSwitchVideoVoiceClickable;
  public View ivPlayPauseTopClickable;
  public View ivLiveOpenPicClickable;
  public View ivLiveReturnClickable;
  public View ivRefreshRetryClickable;
  public View rlLiveOfflineBottomClickable;
  public View ivLiveNewTopicClickable;
  public View tvColumnCommunityClickable;
  public View tvProgramListenBackClickable;
  public View tvRefreshClickable;
  public View tvLiveCollectClickable;
  public View llPlayPauseTopClickable;
  public View llColumnCommunityClickable;
  public View llColumnListenBackClickable;
  public View ivLiveOffClickable;
  public View rlPlayPauseClickable;
  public View launcherGiftClickable;

  /**
   * Must run on the UI thread, with source already inflated and holding every id used below,
   * because each lookup is required and fails if the view is absent.
   */
  @UiThread
  public LiveChatActivity_ViewBinding(LiveChatActivity target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is looked up once into it, then cast into the
    // activity field, saved into its Clickable field and given a listener.
    View view;
    // Butter Knife's findRequiredView throws an IllegalStateException naming this description
    // string when the id is not found under source, so a layout that lacks the id stops
    // construction here.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onViewClicked'");
    // castView checks that the found view is a TXCloudVideoView and throws with the field
    // description if it is another type, so a layout mismatch fails at binding rather than at
    // first use.
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    videoViewClickable = view;
    // The debouncing wrapper drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one; that gate is shared by all such listeners, so two views
    // tapped at once produce a single callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked(View) method with the
        // clicked view, which leaves it to that method to tell the buttons apart, presumably by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType performs the lookup and the type check in one call; these views get a
    // field but no click listener.
    target.tvLiveColumnName = Utils.findRequiredViewAsType(source, R.id.tv_live_column_name, "field 'tvLiveColumnName'", TextView.class);
    target.tvLiveDuring = Utils.findRequiredViewAsType(source, R.id.tv_live_during, "field 'tvLiveDuring'", TextView.class);
    target.activityLivePlayer = Utils.findRequiredViewAsType(source, R.id.activity_live_player, "field 'activityLivePlayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_back, "field 'ivLiveBack' and method 'onViewClicked'");
    target.ivLiveBack = Utils.castView(view, R.id.iv_live_back, "field 'ivLiveBack'", ImageView.class);
    ivLiveBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_live_collect is bound here as a field only; it is looked up again further down to attach
    // its click listener, and both lookups find the same view.
    target.tvLiveCollect = Utils.findRequiredViewAsType(source, R.id.tv_live_collect, "field 'tvLiveCollect'", TextView.class);
    target.tvLiveJoin = Utils.findRequiredViewAsType(source, R.id.tv_live_join, "field 'tvLiveJoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_msg, "field 'ivLiveMsg' and method 'onViewClicked'");
    target.ivLiveMsg = Utils.castView(view, R.id.iv_live_msg, "field 'ivLiveMsg'", ImageView.class);
    ivLiveMsgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_more, "field 'ivLiveMore' and method 'onViewClicked'");
    target.ivLiveMore = Utils.castView(view, R.id.iv_live_more, "field 'ivLiveMore'", ImageView.class);
    ivLiveMoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_fullscreen, "field 'ivLiveFullscreen' and method 'onViewClicked'");
    target.ivLiveFullscreen = Utils.castView(view, R.id.iv_live_fullscreen, "field 'ivLiveFullscreen'", ImageView.class);
    ivLiveFullscreenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The collection icon gets a field but no listener of its own; the view looked up next is a
    // different id.
    view = Utils.findRequiredView(source, R.id.iv_live_collection, "field 'iv_live_collection' and method 'onViewClicked'");
    target.iv_live_collection = Utils.castView(view, R.id.iv_live_collection, "field 'iv_live_collection'", ImageView.class);
    // The listener for the collect action goes on the ll_collect view instead, and that view is
    // what ivLiveCollectionClickable stores, so a click anywhere on it reaches onViewClicked with
    // ll_collect as the argument.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    ivLiveCollectionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_topic, "field 'ivLiveTopic' and method 'onViewClicked'");
    target.ivLiveTopic = Utils.castView(view, R.id.iv_live_topic, "field 'ivLiveTopic'", ImageView.class);
    ivLiveTopicClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLiveHost = Utils.findRequiredViewAsType(source, R.id.rl_live_host, "field 'rlLiveHost'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_curtopic, "field 'ivCloseCurtopic' and method 'onViewClicked'");
    target.ivCloseCurtopic = Utils.castView(view, R.id.iv_close_curtopic, "field 'ivCloseCurtopic'", ImageView.class);
    ivCloseCurtopicClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLiveCurtopic = Utils.findRequiredViewAsType(source, R.id.ll_live_curtopic, "field 'llLiveCurtopic'", LinearLayout.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.tvLiveColumnNameTop = Utils.findRequiredViewAsType(source, R.id.tv_live_column_name_top, "field 'tvLiveColumnNameTop'", TextView.class);
    // The layout id is iv_live_share while the activity field and the Clickable field use the
    // ivLiveShareTop name; the id, not the field name, decides which view is bound.
    view = Utils.findRequiredView(source, R.id.iv_live_share, "field 'ivLiveShareTop' and method 'onViewClicked'");
    target.ivLiveShareTop = Utils.castView(view, R.id.iv_live_share, "field 'ivLiveShareTop'", ImageView.class);
    ivLiveShareTopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_input_full, "field 'ivLiveInputFull' and method 'onViewClicked'");
    target.ivLiveInputFull = Utils.castView(view, R.id.iv_live_input_full, "field 'ivLiveInputFull'", ImageView.class);
    ivLiveInputFullClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_emot_full, "field 'ivLiveEmotFull' and method 'onViewClicked'");
    target.ivLiveEmotFull = Utils.castView(view, R.id.iv_live_emot_full, "field 'ivLiveEmotFull'", ImageView.class);
    ivLiveEmotFullClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gift_full, "field 'ivLiveGiftFull' and method 'onViewClicked'");
    target.ivLiveGiftFull = Utils.castView(view, R.id.iv_live_gift_full, "field 'ivLiveGiftFull'", ImageView.class);
    ivLiveGiftFullClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLiveInputFull = Utils.findRequiredViewAsType(source, R.id.ll_live_input_full, "field 'llLiveInputFull'", LinearLayout.class);
    target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
    target.llLiveController = Utils.findRequiredViewAsType(source, R.id.ll_live_controller, "field 'llLiveController'", LinearLayout.class);
    target.bgLivePlay = Utils.findRequiredViewAsType(source, R.id.bg_live_play, "field 'bgLivePlay'", ImageView.class);
    // Same split of names: the id switch_video_voice is bound to the ivSwitchVideoVoice field.
    view = Utils.findRequiredView(source, R.id.switch_video_voice, "field 'ivSwitchVideoVoice' and method 'onViewClicked'");
    target.ivSwitchVideoVoice = Utils.castView(view, R.id.switch_video_voice, "field 'ivSwitchVideoVoice'", ImageView.class);
    ivSwitchVideoVoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLiveCount = Utils.findRequiredViewAsType(source, R.id.ll_live_count, "field 'llLiveCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause_top, "field 'ivPlayPauseTop' and method 'onViewClicked'");
    target.ivPlayPauseTop = Utils.castView(view, R.id.iv_play_pause_top, "field 'ivPlayPauseTop'", ImageView.class);
    ivPlayPauseTopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.tv_play_state, "field 'tvPlayState'", TextView.class);
    // ll_play_pause_top is stored as a field here and receives its click listener further down
    // through a separate lookup of the same id.
    target.llPlayPauseTop = Utils.findRequiredViewAsType(source, R.id.ll_play_pause_top, "field 'llPlayPauseTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_open_pic, "field 'ivLiveOpenPic' and method 'onViewClicked'");
    target.ivLiveOpenPic = Utils.castView(view, R.id.iv_live_open_pic, "field 'ivLiveOpenPic'", ImageView.class);
    ivLiveOpenPicClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLivePlayer = Utils.findRequiredViewAsType(source, R.id.rl_live_player, "field 'rlLivePlayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_return, "field 'ivLiveReturn' and method 'onViewClicked'");
    target.ivLiveReturn = Utils.castView(view, R.id.iv_live_return, "field 'ivLiveReturn'", ImageView.class);
    ivLiveReturnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOfflineInstruct = Utils.findRequiredViewAsType(source, R.id.tv_offline_instruct, "field 'tvOfflineInstruct'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_retry, "field 'ivRefreshRetry' and method 'onViewClicked'");
    target.ivRefreshRetry = Utils.castView(view, R.id.iv_refresh_retry, "field 'ivRefreshRetry'", ImageView.class);
    ivRefreshRetryClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLiveOffline = Utils.findRequiredViewAsType(source, R.id.rl_live_offline, "field 'rlLiveOffline'", RelativeLayout.class);
    target.ivOfflinePic = Utils.findRequiredViewAsType(source, R.id.iv_offline_pic, "field 'ivOfflinePic'", ImageView.class);
    target.tvOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_offline_hint, "field 'tvOfflineHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_live_offline_bottom, "field 'rlLiveOfflineBottom' and method 'onViewClicked'");
    target.rlLiveOfflineBottom = Utils.castView(view, R.id.rl_live_offline_bottom, "field 'rlLiveOfflineBottom'", RelativeLayout.class);
    rlLiveOfflineBottomClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_content is bound as a FrameLayout with no listener.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_newTopic, "field 'ivLiveNewTopic' and method 'onViewClicked'");
    target.ivLiveNewTopic = Utils.castView(view, R.id.iv_live_newTopic, "field 'ivLiveNewTopic'", ImageView.class);
    ivLiveNewTopicClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a typed field; no listener is attached to this view here.
    target.rlLiveChatContinueClick = Utils.findRequiredViewAsType(source, R.id.rl_live_chat_continue_click, "field 'rlLiveChatContinueClick'", RelativeLayout.class);
    // SendGiftView and SmallGift are app view classes, so the layout must declare these ids with
    // those classes or castView throws.
    target.sendGiftViewLiveChat = Utils.findRequiredViewAsType(source, R.id.sendGiftView_live_chat, "field 'sendGiftViewLiveChat'", SendGiftView.class);
    target.smallGiftOne = Utils.findRequiredViewAsType(source, R.id.small_gift_one, "field 'smallGiftOne'", SmallGift.class);
    target.smallGiftTwo = Utils.findRequiredViewAsType(source, R.id.small_gift_two, "field 'smallGiftTwo'", SmallGift.class);
    target.smallGiftThree = Utils.findRequiredViewAsType(source, R.id.small_gift_three, "field 'smallGiftThree'", SmallGift.class);
    // Counts are bound in the order three, two, one, while the small gifts above go one, two,
    // three; each field still gets the view of its own id, so the order only changes which missing
    // id would fail first.
    target.giftCountThree = Utils.findRequiredViewAsType(source, R.id.gift_cout_three, "field 'giftCountThree'", TextView.class);
    target.giftCountTwo = Utils.findRequiredViewAsType(source, R.id.gift_cout_two, "field 'giftCountTwo'", TextView.class);
    target.giftCountOne = Utils.findRequiredViewAsType(source, R.id.gift_cout_one, "field 'giftCountOne'", TextView.class);
    // Text views with click handling use the same pattern as the image buttons: cast into the
    // field, then saved and given the shared listener.
    view = Utils.findRequiredView(source, R.id.tv_column_community, "field 'tvColumnCommunity' and method 'onViewClicked'");
    target.tvColumnCommunity = Utils.castView(view, R.id.tv_column_community, "field 'tvColumnCommunity'", TextView.class);
    tvColumnCommunityClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_program_listen_back, "field 'tvProgramListenBack' and method 'onViewClicked'");
    target.tvProgramListenBack = Utils.castView(view, R.id.tv_program_listen_back, "field 'tvProgramListenBack'", TextView.class);
    tvProgramListenBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only, with no activity field, so the description
    // string mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    tvRefreshClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Second lookup of tv_live_collect: the field was set earlier, and this one only records the
    // view and attaches the listener.
    view = Utils.findRequiredView(source, R.id.tv_live_collect, "method 'onViewClicked'");
    tvLiveCollectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Second lookup of ll_play_pause_top, for its listener; the view object is the same as the
    // llPlayPauseTop field.
    view = Utils.findRequiredView(source, R.id.ll_play_pause_top, "method 'onViewClicked'");
    llPlayPauseTopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_column_community, "method 'onViewClicked'");
    llColumnCommunityClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_column_listen_back, "method 'onViewClicked'");
    llColumnListenBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_off, "method 'onViewClicked'");
    ivLiveOffClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_pause, "method 'onViewClicked'");
    rlPlayPauseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last clickable view; after this the constructor binds one more field only.
    view = Utils.findRequiredView(source, R.id.launcher_gift, "method 'onViewClicked'");
    launcherGiftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Still required, so a layout lacking ll_column_listen_bg throws here, after all of the
    // listeners above have already been attached.
    target.mLlColumnListenBg = Utils.findRequiredViewAsType(source, R.id.ll_column_listen_bg, "field 'mLlColumnListenBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so that the field can be nulled before the clearing starts
    // while the activity's fields can still be reached.
    LiveChatActivity target = this.target;
    // Guards against a second call: after the first unbind() the field is null, so calling again
    // throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field the constructor assigned on the activity is nulled here, so the activity
    // holds no reference to the views once this returns.
    target.videoView = null;
    target.view_bg = null;
    target.ivPlayPause = null;
    target.tvLiveColumnName = null;
    target.tvLiveDuring = null;
    target.activityLivePlayer = null;
    target.ivLiveBack = null;
    target.tvLiveCollect = null;
    target.tvLiveJoin = null;
    target.ivLiveMsg = null;
    target.ivLiveMore = null;
    target.ivLiveFullscreen = null;
    target.iv_live_collection = null;
    target.ivLiveTopic = null;
    target.rlLiveHost = null;
    target.ivCloseCurtopic = null;
    target.llLiveCurtopic = null;
    target.tv_topic_name = null;
    target.tvLiveColumnNameTop = null;
    target.ivLiveShareTop = null;
    target.ivLiveInputFull = null;
    target.ivLiveEmotFull = null;
    target.ivLiveGiftFull = null;
    target.llLiveInputFull = null;
    target.rlLiveTop = null;
    target.llLiveController = null;
    target.bgLivePlay = null;
    target.ivSwitchVideoVoice = null;
    target.llLiveCount = null;
    target.ivPlayPauseTop = null;
    target.tvPlayState = null;
    target.llPlayPauseTop = null;
    target.ivLiveOpenPic = null;
    target.rlLivePlayer = null;
    target.ivLiveReturn = null;
    target.tvOfflineInstruct = null;
    target.ivRefreshRetry = null;
    target.rlLiveOffline = null;
    target.ivOfflinePic = null;
    target.tvOfflineHint = null;
    target.rlLiveOfflineBottom = null;
    target.fl_content = null;
    target.ivLiveNewTopic = null;
    target.rlLiveChatContinueClick = null;
    target.sendGiftViewLiveChat = null;
    target.smallGiftOne = null;
    target.smallGiftTwo = null;
    target.smallGiftThree = null;
    target.giftCountThree = null;
    target.giftCountTwo = null;
    target.giftCountOne = null;
    target.tvColumnCommunity = null;
    target.tvProgramListenBack = null;
    target.mLlColumnListenBg = null;

    // Listeners must be removed from the views themselves because each one captured the activity
    // through the constructor's parameter, not through this.target, so nulling this.target alone
    // would leave every view still calling into the activity.
    videoViewClickable.setOnClickListener(null);
    videoViewClickable = null;
    ivPlayPauseClickable.setOnClickListener(null);
    ivPlayPauseClickable = null;
    ivLiveBackClickable.setOnClickListener(null);
    ivLiveBackClickable = null;
    ivLiveMsgClickable.setOnClickListener(null);
    ivLiveMsgClickable = null;
    ivLiveMoreClickable.setOnClickListener(null);
    ivLiveMoreClickable = null;
    ivLiveFullscreenClickable.setOnClickListener(null);
    ivLiveFullscreenClickable = null;
    // Detaches the ll_collect view, which is where the constructor put the collect listener, not
    // iv_live_collection.
    ivLiveCollectionClickable.setOnClickListener(null);
    ivLiveCollectionClickable = null;
    ivLiveTopicClickable.setOnClickListener(null);
    ivLiveTopicClickable = null;
    ivCloseCurtopicClickable.setOnClickListener(null);
    ivCloseCurtopicClickable = null;
    ivLiveShareTopClickable.setOnClickListener(null);
    ivLiveShareTopClickable = null;
    ivLiveInputFullClickable.setOnClickListener(null);
    ivLiveInputFullClickable = null;
    ivLiveEmotFullClickable.setOnClickListener(null);
    ivLiveEmotFullClickable = null;
    ivLiveGiftFullClickable.setOnClickListener(null);
    ivLiveGiftFullClickable = null;
    ivSwitchVideoVoiceClickable.setOnClickListener(null);
    ivSwitchVideoVoiceClickable = null;
    ivPlayPauseTopClickable.setOnClickListener(null);
    ivPlayPauseTopClickable = null;
    ivLiveOpenPicClickable.setOnClickListener(null);
    ivLiveOpenPicClickable = null;
    ivLiveReturnClickable.setOnClickListener(null);
    ivLiveReturnClickable = null;
    ivRefreshRetryClickable.setOnClickListener(null);
    ivRefreshRetryClickable = null;
    rlLiveOfflineBottomClickable.setOnClickListener(null);
    rlLiveOfflineBottomClickable = null;
    ivLiveNewTopicClickable.setOnClickListener(null);
    ivLiveNewTopicClickable = null;
    tvColumnCommunityClickable.setOnClickListener(null);
    tvColumnCommunityClickable = null;
    tvProgramListenBackClickable.setOnClickListener(null);
    tvProgramListenBackClickable = null;
    // Views bound for clicks only are detached the same way, even though the activity holds no
    // field for them.
    tvRefreshClickable.setOnClickListener(null);
    tvRefreshClickable = null;
    tvLiveCollectClickable.setOnClickListener(null);
    tvLiveCollectClickable = null;
    // The listener is removed through the view saved at its second lookup, which is the same
    // object as the llPlayPauseTop field nulled above.
    llPlayPauseTopClickable.setOnClickListener(null);
    llPlayPauseTopClickable = null;
    llColumnCommunityClickable.setOnClickListener(null);
    llColumnCommunityClickable = null;
    llColumnListenBackClickable.setOnClickListener(null);
    llColumnListenBackClickable = null;
    ivLiveOffClickable.setOnClickListener(null);
    ivLiveOffClickable = null;
    rlPlayPauseClickable.setOnClickListener(null);
    rlPlayPauseClickable = null;
    // Nulling each Clickable field after detaching lets the views be collected, since this binding
    // object may outlive the activity's view tree.
    launcherGiftClickable.setOnClickListener(null);
    launcherGiftClickable = null;
  }
}
