/*
 * Connects PlayListDialog's annotated fields and its click handler to views found under a given
 * root view. The constructor looks up each required view by id and casts it into the dialog's
 * field. For the three header labels it also installs a click listener forwarding to onViewClicked
 * and keeps each of those views so unbind can detach it. unbind clears the dialog's view fields
 * and the listeners and can run only once.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public final class PlayListDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws IllegalStateException.
   */
  public PlayListDialog target;

  public View tvPlaylistTypeView;

  public View tvPlaylistLoopTypeView;

  public View tvPlaylistCloseView;

  @UiThread
  public PlayListDialog_ViewBinding(PlayListDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from source, so the
    // dialog layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.tv_playlist_type, "field 'tvPlaylistType' and method 'onViewClicked'");
    target.tvPlaylistType = Utils.castView(view, R.id.tv_playlist_type, "field 'tvPlaylistType'", TextView.class);
    tvPlaylistTypeView = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the current
    // click has been handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playlist_loopType, "field 'tvPlaylistLoopType' and method 'onViewClicked'");
    target.tvPlaylistLoopType = Utils.castView(view, R.id.tv_playlist_loopType, "field 'tvPlaylistLoopType'", TextView.class);
    tvPlaylistLoopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list has no click binding, so only its field is set and no view reference is kept for
    // unbind.
    target.lvPlaylist = Utils.findRequiredViewAsType(source, R.id.lv_playlist, "field 'lvPlaylist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_playlist_close, "field 'tvPlaylistClose' and method 'onViewClicked'");
    target.tvPlaylistClose = Utils.castView(view, R.id.tv_playlist_close, "field 'tvPlaylistClose'", TextView.class);
    tvPlaylistCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaylistType = null;
    target.tvPlaylistLoopType = null;
    target.lvPlaylist = null;
    target.tvPlaylistClose = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // old dialog.
    tvPlaylistTypeView.setOnClickListener(null);
    tvPlaylistTypeView = null;
    tvPlaylistLoopTypeView.setOnClickListener(null);
    tvPlaylistLoopTypeView = null;
    tvPlaylistCloseView.setOnClickListener(null);
    tvPlaylistCloseView = null;
  }
}
