/*
 * Links the ChildCommentAdapter.ViewHolder fields to the views in a reply row. The constructor
 * finds tv_only_text and layout_text in the source view and stores them on the holder, and unbind
 * sets them back to null.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ChildCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChildCommentAdapter.ViewHolder target;

  @UiThread
  public ChildCommentAdapter$ViewHolder_ViewBinding(ChildCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not of the given class.
    target.tvOnlyText = Utils.findRequiredViewAsType(source, R.id.tv_only_text, "field 'tvOnlyText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCommentAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlyText = null;
    target.layout = null;
  }
}
