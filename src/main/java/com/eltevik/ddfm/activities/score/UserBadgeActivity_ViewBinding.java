/*
 * Binds the views of a badge screen to the fields of a UserBadgeActivity, wires one click handler,
 * and clears both again on unbind. The constructor finds each required view by id in the given
 * source view and casts it to the field's type. It also keeps the tvAnchorAdd view so that unbind
 * can detach that view's listener. unbind works only once: a second call finds target null and
 * throws.
 */
package com.eltevik.ddfm.activities.score;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class UserBadgeActivity_ViewBinding implements Unbinder {
  public UserBadgeActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * the target's fields have been nulled.
   */
  public View tvAnchorAddView;

  @UiThread
  public UserBadgeActivity_ViewBinding(final UserBadgeActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.badgeListRecyclerView = Utils.findRequiredViewAsType(source, R.id.badgeListRecyclerView, "field 'badgeListRecyclerView'", RecyclerView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.badgeDesc = Utils.findRequiredViewAsType(source, R.id.badgeDesc, "field 'badgeDesc'", TextView.class);
    target.identityListRecyclerView = Utils.findRequiredViewAsType(source, R.id.identityListRecyclerView, "field 'identityListRecyclerView'", RecyclerView.class);
    // Found as a plain View first so that the same reference can be cast into the field and can
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.tvAnchorAdd, "field 'tvAnchorAdd' and method 'onViewClicked'");
    target.tvAnchorAdd = Utils.castView(view, R.id.tvAnchorAdd, "field 'tvAnchorAdd'", TextView.class);
    tvAnchorAddView = view;
    // Each click this listener lets through is passed on to onViewClicked on the bound activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBadgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.titlebar = null;
    target.badgeListRecyclerView = null;
    target.userHeader = null;
    target.nickNameTv = null;
    target.badgeDesc = null;
    target.identityListRecyclerView = null;
    target.tvAnchorAdd = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    tvAnchorAddView.setOnClickListener(null);
    tvAnchorAddView = null;
  }
}
