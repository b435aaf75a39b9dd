/*
 * Connects the views of a topic detail layout to fields of TopicDetailActivity and forwards taps
 * on five of them to its onViewClicked, then reverses both in unbind. The constructor looks up
 * each view in source by resource id. It also keeps each clickable view in one of this class's
 * View fields, so unbind can detach its listener later. unbind may run only once per binding: it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.Button;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind uses it as its run-once guard.
   */
  public TopicDetailActivity target;

  /**
   * Holds the iv_back view, and each of the four View fields below holds one other clickable view,
   * so unbind can remove the listener the constructor set on it.
   */
  public View view7f0a03fe;

  public View view7f0a01d2;

  public View view7f0a04a1;

  public View view7f0a04d1;

  public View view7f0a04d2;

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view, because each one needs both a typed field on the target and
    // a click listener.
    View view;
    target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a03fe = view;
    // The debouncing listener passes the tapped view itself, so onViewClicked tells the five
    // sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_true, "field 'btnTrue' and method 'onViewClicked'");
    target.btnTrue = Utils.castView(view, R.id.btn_true, "field 'btnTrue'", Button.class);
    view7f0a01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_comment, "field 'ivReleaseComment' and method 'onViewClicked'");
    // The cast uses TextView, so the target field must be declared as a TextView.
    target.ivReleaseComment = Utils.castView(view, R.id.iv_release_comment, "field 'ivReleaseComment'", TextView.class);
    view7f0a04a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise' and method 'onViewClicked'");
    target.ivTopicDetailPraise = Utils.castView(view, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise'", ImageView.class);
    view7f0a04d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare' and method 'onViewClicked'");
    target.ivTopicDetailShare = Utils.castView(view, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare'", ImageView.class);
    view7f0a04d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopicDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_topic_detail_bottom, "field 'rlTopicDetailBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above instead of
    // touching views that were already nulled.
    this.target = null;

    target.pullRefreshList = null;
    target.listView = null;
    target.ivBack = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnTrue = null;
    target.ivReleaseComment = null;
    target.ivTopicDetailPraise = null;
    target.ivTopicDetailShare = null;
    target.rlTopicDetailBottom = null;

    // Removing each listener releases the anonymous listener objects, each of which holds a
    // reference to target.
    view7f0a03fe.setOnClickListener(null);
    view7f0a03fe = null;
    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a04a1.setOnClickListener(null);
    view7f0a04a1 = null;
    view7f0a04d1.setOnClickListener(null);
    view7f0a04d1 = null;
    view7f0a04d2.setOnClickListener(null);
    view7f0a04d2 = null;
  }
}
