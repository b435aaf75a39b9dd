/*
 * Connects the seven views of the trim screen to the activity's fields by id, and clears those
 * fields again on unbind. The constructor looks up each required id inside source and casts it to
 * the field's type, using the quoted field name in any error.
 */
package com.eltevik.ddfm.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.VideoFrameListView;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  public VideoTrimActivity target;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", VideoView.class);
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.startTimeText, "field 'mStartTimeText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.durationText, "field 'mDurationText'", TextView.class);
    target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'mEndTimeText'", TextView.class);
    target.mVideoFrameListView = Utils.findRequiredViewAsType(source, R.id.videoFrameListView, "field 'mVideoFrameListView'", VideoFrameListView.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.previewLayout, "field 'mPreviewLayout'", RelativeLayout.class);
    target.pauseIv = Utils.findRequiredViewAsType(source, R.id.pause_iv, "field 'pauseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    // Unbinding works only once. The target is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity no longer references the views after unbinding.
    target.mPreview = null;
    target.mStartTimeText = null;
    target.mDurationText = null;
    target.mEndTimeText = null;
    target.mVideoFrameListView = null;
    target.mPreviewLayout = null;
    target.pauseIv = null;
  }
}
