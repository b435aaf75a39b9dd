/*
 * Binds ColumnActivity's layout views to its fields and wires its click handler. The constructor
 * looks each view up in source by id and assigns it to the activity; a missing view or one of
 * another type fails at once with a message naming the field. Seven views also get a listener that
 * forwards to onViewClicked, and those views are kept in fields so unbind can detach the
 * listeners. unbind clears the activity's fields and those listeners, and may run only once.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;
import com.viewpagerindicator.TabPageIndicator;

public class ColumnActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public ColumnActivity target;

  /**
   * Back button view, kept only so unbind can remove its listener; each view field below plays the
   * same role for one clickable view.
   */
  public View view7f0a040f;

  public View view7f0a0412;

  public View view7f0a0417;

  public View view7f0a0416;

  public View view7f0a0414;

  public View view7f0a0410;

  public View view7f0a0c8c;

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    target.columnMainBg = Utils.findRequiredViewAsType(source, R.id.column_main_bg, "field 'columnMainBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_column_back, "field 'ivColumnBack' and method 'onViewClicked'");
    target.ivColumnBack = Utils.castView(view, R.id.iv_column_back, "field 'ivColumnBack'", ImageView.class);
    view7f0a040f = view;
    // The debouncing listener drops further taps on any such listener until the main thread
    // re-enables clicks, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_column_collect, "field 'ivColumnCollect' and method 'onViewClicked'");
    // Looked up as a plain View first so the same reference serves both the field and the click
    // listener.
    target.ivColumnCollect = Utils.castView(view, R.id.iv_column_collect, "field 'ivColumnCollect'", ImageView.class);
    view7f0a0412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_column_share, "field 'ivColumnShare' and method 'onViewClicked'");
    target.ivColumnShare = Utils.castView(view, R.id.iv_column_share, "field 'ivColumnShare'", ImageView.class);
    view7f0a0417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_column_more, "field 'ivColumnMore' and method 'onViewClicked'");
    target.ivColumnMore = Utils.castView(view, R.id.iv_column_more, "field 'ivColumnMore'", ImageView.class);
    view7f0a0416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llColumnTop = Utils.findRequiredViewAsType(source, R.id.ll_column_top, "field 'llColumnTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_column_cover, "field 'ivColumnCover' and method 'onViewClicked'");
    target.ivColumnCover = Utils.castView(view, R.id.iv_column_cover, "field 'ivColumnCover'", ImageView.class);
    view7f0a0414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvColumnHost = Utils.findRequiredViewAsType(source, R.id.tv_column_host, "field 'tvColumnHost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_column_channel, "field 'ivColumnChannel' and method 'onViewClicked'");
    // Cast to TextView to match the activity's field type.
    target.ivColumnChannel = Utils.castView(view, R.id.iv_column_channel, "field 'ivColumnChannel'", TextView.class);
    view7f0a0410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_column_intro, "field 'tvColumnIntro' and method 'onViewClicked'");
    target.tvColumnIntro = Utils.castView(view, R.id.tv_column_intro, "field 'tvColumnIntro'", TextView.class);
    view7f0a0c8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.indicatorColumn = Utils.findRequiredViewAsType(source, R.id.indicator_column, "field 'indicatorColumn'", TabPageIndicator.class);
    target.vpColumn = Utils.findRequiredViewAsType(source, R.id.vp_column, "field 'vpColumn'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.columnMainBg = null;
    target.ivColumnBack = null;
    target.ivColumnCollect = null;
    target.ivColumnShare = null;
    target.ivColumnMore = null;
    target.llColumnTop = null;
    target.ivColumnCover = null;
    target.tvColumnHost = null;
    target.ivColumnChannel = null;
    target.tvColumnIntro = null;
    target.tvColumnName = null;
    target.rlHead = null;
    target.indicatorColumn = null;
    target.vpColumn = null;

    // Listeners are removed so the views no longer reach the activity through them.
    view7f0a040f.setOnClickListener(null);
    view7f0a040f = null;
    view7f0a0412.setOnClickListener(null);
    view7f0a0412 = null;
    view7f0a0417.setOnClickListener(null);
    view7f0a0417 = null;
    view7f0a0416.setOnClickListener(null);
    view7f0a0416 = null;
    view7f0a0414.setOnClickListener(null);
    view7f0a0414 = null;
    view7f0a0410.setOnClickListener(null);
    view7f0a0410 = null;
    view7f0a0c8c.setOnClickListener(null);
    view7f0a0c8c = null;
  }
}
