/*
 * Binds PlayProgramActivity's views to its fields by id and wires four clickable views to it:
 * back, top play/pause, more and go-top. All four clicks go to the same onViewClicked(View), which
 * gets the clicked view and can tell them apart by id. Each required lookup fails at once with a
 * message naming the field when its id is absent. unbind clears every bound field and detaches the
 * four listeners, and may run only once.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class PlayProgramActivity_ViewBinding implements Unbinder {
  private PlayProgramActivity target;

  /**
   * These four fields keep the clickable views, in the order back, play/pause, more, go-top, so
   * unbind can detach their listeners.
   */
  private View view2131362901;

  private View view2131362955;

  private View view2131362910;

  private View view2131362679;

  @UiThread
  public PlayProgramActivity_ViewBinding(final PlayProgramActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_live_list, "field 'mListView'", ListView.class);
    // Views that need both a field and a listener are found first, then cast; the description
    // string is used in the error message.
    view = Utils.findRequiredView(source, R.id.iv_live_back, "field 'ivLiveBack' and method 'onViewClicked'");
    target.ivLiveBack = Utils.castView(view, R.id.iv_live_back, "field 'ivLiveBack'", ImageView.class);
    view2131362901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all four targets.
        target.onViewClicked(p0);
      }
    });
    target.tvLiveCollect = Utils.findRequiredViewAsType(source, R.id.tv_live_collect, "field 'tvLiveCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause_top, "field 'ivPlayPauseTop' and method 'onViewClicked'");
    target.ivPlayPauseTop = Utils.castView(view, R.id.iv_play_pause_top, "field 'ivPlayPauseTop'", ImageView.class);
    view2131362955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.tv_play_state, "field 'tvPlayState'", TextView.class);
    target.llPlayPauseTop = Utils.findRequiredViewAsType(source, R.id.ll_play_pause_top, "field 'llPlayPauseTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_more, "field 'ivLiveMore' and method 'onViewClicked'");
    target.ivLiveMore = Utils.castView(view, R.id.iv_live_more, "field 'ivLiveMore'", ImageView.class);
    view2131362910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    view2131362679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bgTitleBlur = Utils.findRequiredViewAsType(source, R.id.bgTitleBlur, "field 'bgTitleBlur'", ImageView.class);
    // Bound as a plain View, with no cast.
    target.playprogramRoot = Utils.findRequiredView(source, R.id.playprogram_root, "field 'playprogramRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayProgramActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the bound views.
    target.mListView = null;
    target.ivLiveBack = null;
    target.tvLiveCollect = null;
    target.ivPlayPauseTop = null;
    target.tvPlayState = null;
    target.llPlayPauseTop = null;
    target.ivLiveMore = null;
    target.rlLiveTop = null;
    target.gotop = null;
    target.bgTitleBlur = null;
    target.playprogramRoot = null;

    // Each listener holds the activity, so removing them drops those references.
    view2131362901.setOnClickListener(null);
    view2131362901 = null;
    view2131362955.setOnClickListener(null);
    view2131362955 = null;
    view2131362910.setOnClickListener(null);
    view2131362910 = null;
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
  }
}
