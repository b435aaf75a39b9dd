/*
 * Fills CollectionColumFragment's list, status view and refresh layout from the fragment's
 * inflated view, and nulls them on unbind. The fragment keeps the Unbinder that ButterKnife.bind
 * returns and calls unbind from onDestroyView; a second call throws.
 */
package com.eltevik.ddfm.activities.collection;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionColumFragment_ViewBinding implements Unbinder {
  public CollectionColumFragment target;

  @UiThread
  public CollectionColumFragment_ViewBinding(CollectionColumFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the message names the field.
    target.lvChannel = Utils.findRequiredViewAsType(source, R.id.lv_channel, "field 'lvChannel'", ListView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionColumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChannel = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
