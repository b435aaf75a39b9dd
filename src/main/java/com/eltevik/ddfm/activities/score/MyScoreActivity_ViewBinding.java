/*
 * Binds MyScoreActivity's views by id and routes clicks on the bill icon to onViewClicked through
 * a debouncing listener. unbind nulls every bound field and removes that listener, and may be
 * called only once.
 */
package com.eltevik.ddfm.activities.score;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MyScoreActivity_ViewBinding implements Unbinder {
  public MyScoreActivity target;

  /**
   * Keeps the bill icon view so unbind can clear its click listener after the activity's field is
   * nulled.
   */
  public View view7f0a0b07;

  @UiThread
  public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    View view;
    // Found as a plain View first so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.scoreBillIv, "field 'scoreBillIv' and method 'onViewClicked'");
    target.scoreBillIv = Utils.castView(view, R.id.scoreBillIv, "field 'scoreBillIv'", ImageView.class);
    view7f0a0b07 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // opens the bill screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.scoreTv = null;
    target.scoreBillIv = null;
    target.tabs = null;
    target.appBarLayout = null;
    target.viewpager = null;
    target.mainContent = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view7f0a0b07.setOnClickListener(null);
    view7f0a0b07 = null;
  }
}
