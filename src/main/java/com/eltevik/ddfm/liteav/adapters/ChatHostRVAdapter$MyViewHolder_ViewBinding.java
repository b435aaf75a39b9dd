/*
 * Assigns a MyViewHolder's avatar, host-name and follow-icon fields from views found by id under
 * the given root view. findRequiredViewAsType fails when an id is absent or the view has a
 * different type. unbind nulls those fields and the stored target, so a second call throws.
 */
package com.eltevik.ddfm.liteav.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.pansoft.dingdongfm3.R;

public class ChatHostRVAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  public ChatHostRVAdapter.MyViewHolder target;

  @UiThread
  public ChatHostRVAdapter$MyViewHolder_ViewBinding(ChatHostRVAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.host_av, "field 'hostAvatar'", CircleImageView.class);
    target.tvLiveHostName = Utils.findRequiredViewAsType(source, R.id.tv_live_host_name, "field 'tvLiveHostName'", TextView.class);
    target.ivLiveFocuseHost = Utils.findRequiredViewAsType(source, R.id.iv_live_focuse_host, "field 'ivLiveFocuseHost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHostRVAdapter.MyViewHolder target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostAvatar = null;
    target.tvLiveHostName = null;
    target.ivLiveFocuseHost = null;
  }
}
