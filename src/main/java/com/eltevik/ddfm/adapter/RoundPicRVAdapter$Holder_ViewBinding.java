/*
 * Binds the icon and name views of a RoundPicRVAdapter holder by id in the constructor and nulls
 * them in unbind. Calling unbind a second time throws.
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

public class RoundPicRVAdapter$Holder_ViewBinding implements Unbinder {
  public RoundPicRVAdapter.Holder target;

  @UiThread
  public RoundPicRVAdapter$Holder_ViewBinding(RoundPicRVAdapter.Holder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or belongs to a
    // view of another type.
    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", ImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundPicRVAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutIcon = null;
    target.layoutName = null;
  }
}
