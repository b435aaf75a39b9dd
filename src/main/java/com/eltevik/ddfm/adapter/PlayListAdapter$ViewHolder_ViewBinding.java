/*
 * Connects a PlayListAdapter.ViewHolder to its row view. The constructor looks up the program name
 * text, the play-state image and the delete image by id and assigns them to the holder, failing if
 * a view is missing or of the wrong type. unbind clears those fields and the target, and a second
 * call throws.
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

public class PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PlayListAdapter.ViewHolder target;

  @UiThread
  public PlayListAdapter$ViewHolder_ViewBinding(PlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    target.itemDel = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'itemDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgramName = null;
    target.ivPlayState = null;
    target.itemDel = null;
  }
}
