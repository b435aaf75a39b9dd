package com.eltevik.ddfm.activities.score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.view.TaskProgressView;
import com.pansoft.dingdongfm3.R;

/**
 * Connects a TaskFragment to its layout: the constructor looks up each required view by id in the
 * given root view and stores it in the matching field of the target, and unbind sets those fields
 * back to null. Construct it once the layout exists and call unbind once; a second unbind throws.
 */
public class TaskFragment_ViewBinding implements Unbinder {
  public TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view is of another type; the text names
    // the field for that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fg_task_list, "field 'recyclerView'", RecyclerView.class);
    target.taskProgressView = Utils.findRequiredViewAsType(source, R.id.task_progress_View, "field 'taskProgressView'", TaskProgressView.class);
    target.taskProgressViewParentView = Utils.findRequiredViewAsType(source, R.id.llTaskProgressViewParentLayout, "field 'taskProgressViewParentView'", LinearLayout.class);
    target.tvFgTaskLength = Utils.findRequiredViewAsType(source, R.id.tvFgTaskLength, "field 'tvFgTaskLength'", TextView.class);
    target.tvFgTaskBrief = Utils.findRequiredViewAsType(source, R.id.tvFgTaskBrief, "field 'tvFgTaskBrief'", TextView.class);
    target.tvFgTaskPoint = Utils.findRequiredViewAsType(source, R.id.tvFgTaskPoint, "field 'tvFgTaskPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // target doubles as the bound flag, so a repeated unbind is reported instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the object no longer holds the fragment once unbound.
    this.target = null;

    target.recyclerView = null;
    target.taskProgressView = null;
    target.taskProgressViewParentView = null;
    target.tvFgTaskLength = null;
    target.tvFgTaskBrief = null;
    target.tvFgTaskPoint = null;
  }
}
