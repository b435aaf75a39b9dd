/*
 * Wires ClearCacheActivity to its layout: the constructor looks up five views in source, stores
 * them in the activity's fields, and gives the four SuperTextView rows debounced click listeners
 * that forward to onViewClicked. Each clickable view is also kept in a field of its own so unbind
 * can detach its listener. unbind works once: it clears the target and every stored view, and a
 * second call throws.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  public ClearCacheActivity target;

  /**
   * Clickable row views, held only so unbind can remove their listeners.
   */
  public View view2131364772;

  public View view2131364777;

  public View view2131364782;

  public View view2131364780;

  @UiThread
  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where one is bound, for the error
    // raised when the id is absent from source.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.stv_all_cache, "field 'mStvAllCache' and method 'onViewClicked'");
    target.mStvAllCache = Utils.castView(view, R.id.stv_all_cache, "field 'mStvAllCache'", SuperTextView.class);
    view2131364772 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables, so a quick
    // double tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_data_cache, "field 'mStvDataCache' and method 'onViewClicked'");
    target.mStvDataCache = Utils.castView(view, R.id.stv_data_cache, "field 'mStvDataCache'", SuperTextView.class);
    view2131364777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_picture_cache, "field 'mStvPictureCache' and method 'onViewClicked'");
    target.mStvPictureCache = Utils.castView(view, R.id.stv_picture_cache, "field 'mStvPictureCache'", SuperTextView.class);
    view2131364782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_my_download, "field 'mStvMyDownload' and method 'onViewClicked'");
    target.mStvMyDownload = Utils.castView(view, R.id.stv_my_download, "field 'mStvMyDownload'", SuperTextView.class);
    view2131364780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any second call hit the
    // IllegalStateException.
    ClearCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mStvAllCache = null;
    target.mStvDataCache = null;
    target.mStvPictureCache = null;
    target.mStvMyDownload = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // listeners, which capture the activity.
    view2131364772.setOnClickListener(null);
    view2131364772 = null;
    view2131364777.setOnClickListener(null);
    view2131364777 = null;
    view2131364782.setOnClickListener(null);
    view2131364782 = null;
    view2131364780.setOnClickListener(null);
    view2131364780 = null;
  }
}
