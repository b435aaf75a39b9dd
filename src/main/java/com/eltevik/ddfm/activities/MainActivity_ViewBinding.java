/*
 * Wires MainActivity's view fields to views looked up in a source view tree, and sends clicks on
 * the portrait, search, play-history and message views to the single target.onViewClicked handler.
 * The constructor does all lookups and listener setup at once. It keeps the four clickable views
 * in its own fields, so unbind can detach their listeners after the activity's fields have been
 * cleared. unbind can succeed only once per binding; a second call throws because target is
 * already null.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards is what marks the bindings as
   * cleared.
   */
  public MainActivity target;

  /**
   * Holds the clicked view apart from the target's field, so its listener can still be removed
   * after unbind nulls that field.
   */
  public View view7f0a0472;

  public View view7f0a0d45;

  public View view7f0a0485;

  public View view7f0a0487;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source tree, and the description
    // string goes into that error message.
    view = Utils.findRequiredView(source, R.id.iv_MainPortrait, "field 'ivMainPortrait' and method 'onViewClicked'");
    target.ivMainPortrait = Utils.castView(view, R.id.iv_MainPortrait, "field 'ivMainPortrait'", ImageView.class);
    view7f0a0472 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, so the activity has to tell them apart
        // by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", TextView.class);
    view7f0a0d45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playHistory, "field 'ivPlayHistory' and method 'onViewClicked'");
    target.ivPlayHistory = Utils.castView(view, R.id.iv_playHistory, "field 'ivPlayHistory'", ImageView.class);
    view7f0a0485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playMsg, "field 'ivPlayMsg' and method 'onViewClicked'");
    target.ivPlayMsg = Utils.castView(view, R.id.iv_playMsg, "field 'ivPlayMsg'", ImageView.class);
    view7f0a0487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These seven views only get a field and no listener, so unbind just nulls them.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    target.tabindicator = Utils.findRequiredViewAsType(source, R.id.tabindicator, "field 'tabindicator'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tv_msg_red = Utils.findRequiredViewAsType(source, R.id.tv_msg_red, "field 'tv_msg_red'", TextView.class);
    target.llMainTop = Utils.findRequiredViewAsType(source, R.id.ll_MainTop, "field 'llMainTop'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.rootRl, "field 'rootRl'", RelativeLayout.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_MainContainer, "field 'llMainContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target right after this check is what makes a second unbind call fail here instead
    // of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainPortrait = null;
    target.rlSearch = null;
    target.ivPlayHistory = null;
    target.ivPlayMsg = null;
    target.rlAll = null;
    target.tabindicator = null;
    target.viewpager = null;
    target.tv_msg_red = null;
    target.llMainTop = null;
    target.rootRl = null;
    target.llMainContainer = null;

    // The listeners are removed through the stored views, because the target's fields were already
    // set to null above.
    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
    view7f0a0d45.setOnClickListener(null);
    view7f0a0d45 = null;
    view7f0a0485.setOnClickListener(null);
    view7f0a0485 = null;
    view7f0a0487.setOnClickListener(null);
    view7f0a0487 = null;
  }
}
