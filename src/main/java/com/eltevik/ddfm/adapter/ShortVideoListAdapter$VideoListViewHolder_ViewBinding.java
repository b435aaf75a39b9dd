/*
 * Connects the six annotated views of a video list row to the holder's fields and later releases
 * them. The constructor runs from ButterKnife.bind in the holder, and unbind may be called at most
 * once after that.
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

public class ShortVideoListAdapter$VideoListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ShortVideoListAdapter.VideoListViewHolder target;

  @UiThread
  public ShortVideoListAdapter$VideoListViewHolder_ViewBinding(
      ShortVideoListAdapter.VideoListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the row layout or the view
    // has another type, so the layout must hold all six ids.
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListAdapter.VideoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_author = null;
    target.tv_name = null;
    target.tv_like = null;
  }
}
