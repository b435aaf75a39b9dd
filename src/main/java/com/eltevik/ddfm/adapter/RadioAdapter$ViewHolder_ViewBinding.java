/*
 * Attaches the four views of a RadioAdapter row holder to their layout ids in the constructor and
 * clears them again in unbind. The constructor has to run before unbind, and unbind can succeed
 * only once per binding object.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.view.SpeedRecyclerView;
import com.pansoft.dingdongfm3.R;

public class RadioAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RadioAdapter.ViewHolder target;

  @UiThread
  public RadioAdapter$ViewHolder_ViewBinding(RadioAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // string names the field in that error.
    target.ivRadioChannel = Utils.findRequiredViewAsType(source, R.id.iv_radio_channel, "field 'ivRadioChannel'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    target.channelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channelRecyclerView, "field 'channelRecyclerView'", SpeedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRadioChannel = null;
    target.tvChannelName = null;
    target.llChannel = null;
    target.channelRecyclerView = null;
  }
}
