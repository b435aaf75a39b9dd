/*
 * Binds the nickname screen's views to its fields by id and routes clicks on the delete icon to
 * onViewClicked. unbind reverses this. Each required lookup fails at once with a message naming
 * the field when its id is absent.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class NickNameEditActivity_ViewBinding implements Unbinder {
  private NickNameEditActivity target;

  /**
   * Keeps the delete view so unbind can detach its listener.
   */
  private View view2131362445;

  @UiThread
  public NickNameEditActivity_ViewBinding(final NickNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    view2131362445 = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nickEtv = Utils.findRequiredViewAsType(source, R.id.nick_etv, "field 'nickEtv'", EditText.class);
    target.characterCount = Utils.findRequiredViewAsType(source, R.id.character_count, "field 'characterCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameEditActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.delete = null;
    target.nickEtv = null;
    target.characterCount = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131362445.setOnClickListener(null);
    view2131362445 = null;
  }
}
