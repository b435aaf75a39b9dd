/*
 * Connects ChannelFragment's annotated fields and click handler to an inflated layout. The
 * constructor finds each required view by id, casts it and stores it on the fragment, and for five
 * clickable views installs a listener that forwards to onViewClicked. Those five views are also
 * kept here so unbind can detach their listeners after clearing the fragment's fields.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls unbind.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  public ChannelFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewIvBack;

  public View viewIvChannelShare;

  public View viewIvCover;

  public View viewIvIntoChat;

  public View viewTvSimpleIntro;

  @UiThread
  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    target.rlMainBg = Utils.findRequiredViewAsType(source, R.id.rl_main_bg, "field 'rlMainBg'", ImageView.class);
    // The description string names the field and method and is used in the error message if the
    // view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_channel_share, "field 'ivChannelShare' and method 'onViewClicked'");
    target.ivChannelShare = Utils.castView(view, R.id.iv_channel_share, "field 'ivChannelShare'", ImageView.class);
    viewIvChannelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_into_chat, "field 'ivIntoChat' and method 'onViewClicked'");
    target.ivIntoChat = Utils.castView(view, R.id.iv_into_chat, "field 'ivIntoChat'", ImageView.class);
    viewIvIntoChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_simple_intro, "field 'tvSimpleIntro' and method 'onViewClicked'");
    target.tvSimpleIntro = Utils.castView(view, R.id.tv_simple_intro, "field 'tvSimpleIntro'", TextView.class);
    viewTvSimpleIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.lvChannel = Utils.findRequiredViewAsType(source, R.id.lv_channel, "field 'lvChannel'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's async callbacks see that the view is gone, as the
    // tvChannel check does.
    target.rlMainBg = null;
    target.ivBack = null;
    target.tvChannelName = null;
    target.ivChannelShare = null;
    target.ivCover = null;
    target.tvChannel = null;
    target.ivIntoChat = null;
    target.tvSimpleIntro = null;
    target.rlHead = null;
    target.lvChannel = null;

    // Removing the listeners drops the views' references to this binding and to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvChannelShare.setOnClickListener(null);
    viewIvChannelShare = null;
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewIvIntoChat.setOnClickListener(null);
    viewIvIntoChat = null;
    viewTvSimpleIntro.setOnClickListener(null);
    viewTvSimpleIntro = null;
  }
}
