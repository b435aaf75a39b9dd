/*
 * Binds the views of an AlbumDetailFragment layout into the fragment's fields and routes clicks
 * from four of them to the fragment's single onViewClicked method. The constructor looks up each
 * view by id in the given source view and assigns it to the matching target field. The four
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. Unbind may run only once: it clears the target reference, every bound field and every
 * listener, and a second call throws.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public AlbumDetailFragment target;

  /**
   * Holds the header image view so unbind can remove its click listener; the next three fields do
   * the same for the play-all, pick-part and sort views.
   */
  public View view7f0a0394;

  public View view7f0a09f0;

  public View view7f0a09ec;

  public View view7f0a0b61;

  @UiThread
  public AlbumDetailFragment_ViewBinding(final AlbumDetailFragment target, View source) {
    this.target = target;

    View view;
    target.bgll = Utils.findRequiredViewAsType(source, R.id.bgll, "field 'bgll'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", CommonTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.play_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.headerBottom = Utils.findRequiredViewAsType(source, R.id.playlist_top_header_ll, "field 'headerBottom'", LinearLayout.class);
    target.blurIv = Utils.findRequiredViewAsType(source, R.id.blur_img, "field 'blurIv'", ImageView.class);
    // Lookup and cast are split because this one view is stored in the fragment field, given a
    // listener, and remembered in view7f0a0394.
    view = Utils.findRequiredView(source, R.id.img_top_header, "field 'header' and method 'onViewClicked'");
    target.header = Utils.castView(view, R.id.img_top_header, "field 'header'", ImageView.class);
    view7f0a0394 = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so one double-tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so onViewClicked must tell the views apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all, "field 'playAllTv' and method 'onViewClicked'");
    target.playAllTv = Utils.castView(view, R.id.play_all, "field 'playAllTv'", TextView.class);
    view7f0a09f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_some_album_part, "field 'pickAlbumPart' and method 'onViewClicked'");
    target.pickAlbumPart = Utils.castView(view, R.id.pick_some_album_part, "field 'pickAlbumPart'", TextView.class);
    view7f0a09ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_play_list_iv, "field 'sortTv' and method 'onViewClicked'");
    target.sortTv = Utils.castView(view, R.id.sort_play_list_iv, "field 'sortTv'", TextView.class);
    view7f0a0b61 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views need no listener, so they take the combined find-and-cast lookup.
    target.fnameTv = Utils.findRequiredViewAsType(source, R.id.fnameTV, "field 'fnameTv'", TextView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.host_Name, "field 'hostName'", TextView.class);
    target.brifIntrduct = Utils.findRequiredViewAsType(source, R.id.brifIntrduct, "field 'brifIntrduct'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the fields can be cleared after this.target is set to
    // null.
    AlbumDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgll = null;
    target.titlebar = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.mainContent = null;
    target.headerBottom = null;
    target.blurIv = null;
    target.header = null;
    target.playAllTv = null;
    target.pickAlbumPart = null;
    target.sortTv = null;
    target.fnameTv = null;
    target.hostName = null;
    target.brifIntrduct = null;
    target.refreshLayout = null;

    // Listeners are detached before the held views are dropped; otherwise each view would keep a
    // reference to the fragment through its anonymous listener after unbinding.
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a09f0.setOnClickListener(null);
    view7f0a09f0 = null;
    view7f0a09ec.setOnClickListener(null);
    view7f0a09ec = null;
    view7f0a0b61.setOnClickListener(null);
    view7f0a0b61 = null;
  }
}
