/*
 * Connects a DownloadingFragment to its layout. The constructor fills six view fields by id and
 * sends clicks on the allBeginFl and deleteFl frames to the fragment's onViewClicked. The two
 * clickable views are also kept in this class's own fields, so that unbind can detach their
 * listeners after nulling the fragment's fields. A second unbind call throws.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.pansoft.dingdongfm3.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  public DownloadingFragment target;

  public View allBeginView;

  public View deleteView;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewSmall, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    View view;
    // The clickable views are first looked up as plain Views, so one reference serves both the
    // typed field and the listener.
    view = Utils.findRequiredView(source, R.id.allBeginFl, "field 'allBeginFl' and method 'onViewClicked'");
    target.allBeginFl = Utils.castView(view, R.id.allBeginFl, "field 'allBeginFl'", FrameLayout.class);
    allBeginView = view;
    // ButterKnife's debouncing listener passes the clicked view on, which lets onViewClicked
    // choose its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteFl, "field 'deleteFl' and method 'onViewClicked'");
    target.deleteFl = Utils.castView(view, R.id.deleteFl, "field 'deleteFl'", FrameLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomContainerLl = Utils.findRequiredViewAsType(source, R.id.bottomContainerLl, "field 'bottomContainerLl'", LinearLayout.class);
    target.allBeginTv = Utils.findRequiredViewAsType(source, R.id.allBeginTv, "field 'allBeginTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.allBeginFl = null;
    target.deleteFl = null;
    target.bottomContainerLl = null;
    target.allBeginTv = null;

    // Detaching the listeners keeps them from calling into a fragment whose view fields have been
    // released.
    allBeginView.setOnClickListener(null);
    allBeginView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
