/*
 * Links the ClockStopAdapter.ViewHolder fields to the views in a timer row. The constructor finds
 * tv_time, tv_down_time and cb_stop_btn in the source view, and unbind sets them back to null.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ClockStopAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ClockStopAdapter.ViewHolder target;

  @UiThread
  public ClockStopAdapter$ViewHolder_ViewBinding(ClockStopAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if an id is missing or the view is not of the given class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    target.cbStopBtn = Utils.findRequiredViewAsType(source, R.id.cb_stop_btn, "field 'cbStopBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockStopAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvDownTime = null;
    target.cbStopBtn = null;
  }
}
