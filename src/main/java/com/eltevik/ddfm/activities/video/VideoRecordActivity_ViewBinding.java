/*
 * Fills the view fields of VideoRecordActivity from a root view and clears them again. The
 * constructor looks up nine views by id, each through findRequiredViewAsType, which fails at once
 * if a view is missing or has the wrong type. unbind sets those fields to null and can succeed
 * only once per binding.
 */
package com.eltevik.ddfm.activities.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.FocusIndicator;
import com.eltevik.ddfm.view.RecordView;
import com.eltevik.ddfm.view.SectionProgressBar;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  public VideoRecordActivity target;

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
    this.target = target;

    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", GLSurfaceView.class);
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.section_progress_bar, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.flashIv = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'flashIv'", ImageView.class);
    target.cameraSwitchIv = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'cameraSwitchIv'", ImageView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'nextIv'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.mSectionProgressBar = null;
    target.flashIv = null;
    target.cameraSwitchIv = null;
    target.recordView = null;
    target.deleteIv = null;
    target.nextIv = null;
    target.hintTv = null;
    target.mFocusIndicator = null;
  }
}
