/*
 * Binding class for FeedBackDetailActivity that ButterKnife uses. The constructor looks up seven
 * required views in the source view and assigns them to the activity's fields. unbind sets each of
 * those fields back to null and can run only once.
 */
package com.eltevik.ddfm.activities.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  public FeedBackDetailActivity target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has a different
    // type, so a renamed layout id fails here when the binding is created.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.answer_ll = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answer_ll'", LinearLayout.class);
    target.answer_tv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answer_tv'", TextView.class);
    target.answer_time_tv = Utils.findRequiredViewAsType(source, R.id.answer_time_tv, "field 'answer_time_tv'", TextView.class);
    target.answer_name_tv = Utils.findRequiredViewAsType(source, R.id.answer_name_tv, "field 'answer_name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // A second call throws, because the first call clears target; code that calls unbind must not
    // call it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.time_tv = null;
    target.name_tv = null;
    target.answer_ll = null;
    target.answer_tv = null;
    target.answer_time_tv = null;
    target.answer_name_tv = null;
  }
}
