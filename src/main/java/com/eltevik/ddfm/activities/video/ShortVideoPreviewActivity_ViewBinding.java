/*
 * Finds the preview activity's three views by id and assigns them to its fields, and unbind clears
 * those fields again.
 */
package com.eltevik.ddfm.activities.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.video.component.ShortVideoCommonControlView;

public class ShortVideoPreviewActivity_ViewBinding implements Unbinder {
  public ShortVideoPreviewActivity target;

  @UiThread
  public ShortVideoPreviewActivity_ViewBinding(ShortVideoPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing from the source or is not of
    // the requested type.
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.videoControlView = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'videoControlView'", ShortVideoCommonControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoPreviewActivity target = this.target;
    // Target is cleared by the first unbind, so any second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishTv = null;
    target.videoView = null;
    target.videoControlView = null;
  }
}
