/*
 * Connects the activity's four view fields to views found by ID in the given root view; the lookup
 * reports a missing or wrongly typed view by its field name. unbind clears those fields and the
 * stored target.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ShortVideoPlayActivity_ViewBinding implements Unbinder {
  public ShortVideoPlayActivity target;

  @UiThread
  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.offlineRl = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'offlineRl'", RelativeLayout.class);
    target.instructTv = Utils.findRequiredViewAsType(source, R.id.tv_instruct, "field 'instructTv'", TextView.class);
    target.retryIv = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'retryIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoPlayActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.offlineRl = null;
    target.instructTv = null;
    target.retryIv = null;
  }
}
