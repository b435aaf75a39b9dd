/*
 * Wires a ProgramCataMainFragment to its inflated layout. The constructor looks up the catalog
 * RecyclerView and the title bar into the fragment's fields, sends clicks from four text views to
 * the fragment's single onViewsClick handler, and keeps each of those views in a field. unbind
 * undoes all of this once, after construction: it nulls the fragment's fields, detaches every
 * listener and drops the view references, and a second call throws IllegalStateException.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ProgramCataMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null also marks the binding as already cleared,
   * which unbind checks.
   */
  public ProgramCataMainFragment target;

  /**
   * Kept only so unbind can detach its click listener; the other three view fields exist for the
   * same purpose.
   */
  public View view7f0a0494;

  public View view7f0a0495;

  public View view7f0a0496;

  public View view7f0a0497;

  @UiThread
  public ProgramCataMainFragment_ViewBinding(final ProgramCataMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is absent or has
    // another type, so the layout must contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_catalog_nav, "field 'recyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ddfm_freelive_home_searchbox, "method 'onViewsClick'");
    view7f0a0494 = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap reaches onViewsClick once; the clicked view is passed on so the handler can tell
    // the four apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddfm_freelive_home_cata, "method 'onViewsClick'");
    view7f0a0495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddfm_freelive_home_livelist, "method 'onViewsClick'");
    view7f0a0496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddfm_freelive_home_starlive, "method 'onViewsClick'");
    view7f0a0497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramCataMainFragment target = this.target;
    // Copying target into a local first lets this check reject a second unbind before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titlebar = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that capture the fragment.
    view7f0a0494.setOnClickListener(null);
    view7f0a0494 = null;
    view7f0a0495.setOnClickListener(null);
    view7f0a0495 = null;
    view7f0a0496.setOnClickListener(null);
    view7f0a0496 = null;
    view7f0a0497.setOnClickListener(null);
    view7f0a0497 = null;
  }
}
