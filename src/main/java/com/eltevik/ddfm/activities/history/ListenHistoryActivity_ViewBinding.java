/*
 * Connects ListenHistoryActivity's five bound views to its fields and undoes this in unbind. The
 * recycler, bottom bar and status view are only looked up and typed. The select-all checkbox and
 * delete button are also stored here and given debounced listeners that forward clicks to
 * onViewClicked. unbind clears every field and both listeners, and can run only once.
 */
package com.eltevik.ddfm.activities.history;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;

public class ListenHistoryActivity_ViewBinding implements Unbinder {
  public ListenHistoryActivity target;

  /**
   * Kept, like the field below, so unbind can remove the click listener.
   */
  public View view2131362331;

  public View view2131362210;

  @UiThread
  public ListenHistoryActivity_ViewBinding(final ListenHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or the view has another type, so
    // a layout change shows up at bind time.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkBoxHistory, "field 'checkBoxHistory' and method 'onViewClicked'");
    target.checkBoxHistory = Utils.castView(view, R.id.checkBoxHistory, "field 'checkBoxHistory'", CheckBox.class);
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHistoryDelete, "field 'tvHistoryDelete' and method 'onViewClicked'");
    target.tvHistoryDelete = Utils.castView(view, R.id.tvHistoryDelete, "field 'tvHistoryDelete'", Button.class);
    view2131362210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomHistory = Utils.findRequiredViewAsType(source, R.id.llBottomHistory, "field 'llBottomHistory'", LinearLayout.class);
    target.multipleStatusViewHistory = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewHistory, "field 'multipleStatusViewHistory'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenHistoryActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHistory = null;
    target.checkBoxHistory = null;
    target.tvHistoryDelete = null;
    target.llBottomHistory = null;
    target.multipleStatusViewHistory = null;

    // Removing the listeners drops their references to the old target.
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362210.setOnClickListener(null);
    view2131362210 = null;
  }
}
