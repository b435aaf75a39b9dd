/*
 * Looks up thirteen views in the given root by id and assigns each to the matching field of
 * RecommendFragment; unbind sets the same fields back to null. Each lookup is required, so a
 * layout lacking any of these ids fails during binding rather than leaving a field null.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.view.banner.ConvenientBanner;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.viewpagerindicator.CirclePageIndicator;

public class RecommendFragment_ViewBinding implements Unbinder {
  public RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.adFl = Utils.findRequiredViewAsType(source, R.id.ad_fl, "field 'adFl'", FrameLayout.class);
    target.vfTop = Utils.findRequiredViewAsType(source, R.id.vf_top, "field 'vfTop'", ViewFlipper.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.slideBottom = Utils.findRequiredView(source, R.id.slide_bottom, "field 'slideBottom'");
    target.solideTop = Utils.findRequiredView(source, R.id.solide_top, "field 'solideTop'");
    target.mVpGridContainer = Utils.findRequiredViewAsType(source, R.id.vp_grid_container, "field 'mVpGridContainer'", ViewPager.class);
    target.mCirclePageIndicatorGrid = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator_grid, "field 'mCirclePageIndicatorGrid'", CirclePageIndicator.class);
    target.mLlGridContainer = Utils.findRequiredViewAsType(source, R.id.ll_grid_container, "field 'mLlGridContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind call fails fast, because the first clears target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
    target.convenientBanner = null;
    target.scrollView = null;
    target.adFl = null;
    target.vfTop = null;
    target.adContainer = null;
    target.slideBottom = null;
    target.solideTop = null;
    target.mVpGridContainer = null;
    target.mCirclePageIndicatorGrid = null;
    target.mLlGridContainer = null;
  }
}
