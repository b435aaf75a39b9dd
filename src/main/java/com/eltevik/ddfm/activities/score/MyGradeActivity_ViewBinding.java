/*
 * Binds MyGradeActivity's view fields to views found by id in a source view, and clears them again
 * on unbind. Each lookup is required, so a missing id or a view of the wrong type fails during
 * binding with the field named in the error.
 */
package com.eltevik.ddfm.activities.score;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.GradeProgressView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MyGradeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  public MyGradeActivity target;

  @UiThread
  public MyGradeActivity_ViewBinding(MyGradeActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.currentGradeTv = Utils.findRequiredViewAsType(source, R.id.currentGradeTv, "field 'currentGradeTv'", TextView.class);
    target.updateConditionTv = Utils.findRequiredViewAsType(source, R.id.updateConditionTv, "field 'updateConditionTv'", TextView.class);
    target.doTask = Utils.findRequiredViewAsType(source, R.id.doTask, "field 'doTask'", ImageView.class);
    target.gradeProgressView = Utils.findRequiredViewAsType(source, R.id.gradeProgressView, "field 'gradeProgressView'", GradeProgressView.class);
    target.gradePicView = Utils.findRequiredViewAsType(source, R.id.gradePicView, "field 'gradePicView'", ImageView.class);
    target.tvUserGradeLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_grade_level, "field 'tvUserGradeLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding cannot run again, then every bound field is nulled
    // so the activity no longer holds its views.
    this.target = null;

    target.titlebar = null;
    target.currentGradeTv = null;
    target.updateConditionTv = null;
    target.doTask = null;
    target.gradeProgressView = null;
    target.gradePicView = null;
    target.tvUserGradeLevel = null;
  }
}
