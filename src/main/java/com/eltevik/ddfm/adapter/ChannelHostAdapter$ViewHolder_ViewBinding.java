/*
 * Finds the four views of a ChannelHostAdapter.ViewHolder in its row layout by id and assigns them
 * to the holder's fields, then clears those fields again on unbind.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ChannelHostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public ChannelHostAdapter.ViewHolder target;

  @UiThread
  public ChannelHostAdapter$ViewHolder_ViewBinding(ChannelHostAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error message.
    target.avatorItemHost = Utils.findRequiredViewAsType(source, R.id.avator_item_host, "field 'avatorItemHost'", ImageView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    target.tvHostSign = Utils.findRequiredViewAsType(source, R.id.tv_host_sign, "field 'tvHostSign'", TextView.class);
    target.btnHostFocuse = Utils.findRequiredViewAsType(source, R.id.btn_host_focuse, "field 'btnHostFocuse'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelHostAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatorItemHost = null;
    target.tvHostName = null;
    target.tvHostSign = null;
    target.btnHostFocuse = null;
  }
}
