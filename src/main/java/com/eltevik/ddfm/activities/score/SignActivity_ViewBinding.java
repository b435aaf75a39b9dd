/*
 * Binds each view field of SignActivity to the view found by id under the source view and sends
 * clicks on task_center_ll to onViewClicked. unbind later nulls those fields and detaches the
 * click listener. The activity reference kept in target marks whether the bindings are still live.
 */
package com.eltevik.ddfm.activities.score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SignActivity_ViewBinding implements Unbinder {
  public SignActivity target;

  public View view7f0a0bdd;

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
    // different type, so a layout change shows up at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.signTipsTv = Utils.findRequiredViewAsType(source, R.id.sign_tips_tv, "field 'signTipsTv'", TextView.class);
    target.signTipsCountTv = Utils.findRequiredViewAsType(source, R.id.sign_tips_count_tv, "field 'signTipsCountTv'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.signValueIv = Utils.findRequiredView(source, R.id.sign_value_iv, "field 'signValueIv'");
    target.rootLL = Utils.findRequiredView(source, R.id.content_space, "field 'rootLL'");
    target.root_Rl = Utils.findRequiredView(source, R.id.root_rl, "field 'root_Rl'");
    target.scoreCountTv = Utils.findRequiredViewAsType(source, R.id.score_count_tv, "field 'scoreCountTv'", TextView.class);
    target.scoreCountTipsTv = Utils.findRequiredViewAsType(source, R.id.score_count_tips_tv, "field 'scoreCountTipsTv'", TextView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCountTv'", TextView.class);
    // The task-center view is looked up once and used both as the field value and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.task_center_ll, "field 'taskCenterLl' and method 'onViewClicked'");
    target.taskCenterLl = Utils.castView(view, R.id.task_center_ll, "field 'taskCenterLl'", LinearLayout.class);
    // Kept so that unbind can remove the listener from this exact view.
    view7f0a0bdd = view;
    // DebouncingOnClickListener ignores further clicks that come in the same frame, so a fast
    // double tap opens MyScoreActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is nulled on the first call, so a second call to unbind fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.scoreTv = null;
    target.signTipsTv = null;
    target.signTipsCountTv = null;
    target.llProgress = null;
    target.root = null;
    target.signValueIv = null;
    target.rootLL = null;
    target.root_Rl = null;
    target.scoreCountTv = null;
    target.scoreCountTipsTv = null;
    target.totalCountTv = null;
    target.taskCenterLl = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps the activity reachable.
    view7f0a0bdd.setOnClickListener(null);
    view7f0a0bdd = null;
  }
}
