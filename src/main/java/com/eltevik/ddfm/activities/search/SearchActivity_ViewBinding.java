/*
 * Binds nine views of the search layout to the matching fields of a SearchActivity by id, and
 * nulls them again on unbind. Each lookup is required, so a layout missing any of these ids fails
 * in the constructor instead of leaving a field null, and each view is cast to its field's
 * declared class. No listeners are attached here; the activity sets its own listeners in initView
 * and initTitleBar. unbind works only once, and a second call throws IllegalStateException.
 */
package com.eltevik.ddfm.activities.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.viewpagerindicator.TabPageIndicator;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The source view must already hold the inflated layout; each find throws if its id is absent.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.hotSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_search_recycler_view, "field 'hotSearchRecyclerView'", RecyclerView.class);
    target.historySearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_search_recycler_view, "field 'historySearchRecyclerView'", RecyclerView.class);
    target.stv_his_search = Utils.findRequiredViewAsType(source, R.id.stv_his_search, "field 'stv_his_search'", SuperTextView.class);
    target.stv_hot_search = Utils.findRequiredViewAsType(source, R.id.stv_hot_search, "field 'stv_hot_search'", SuperTextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tab_indicator_search = Utils.findRequiredViewAsType(source, R.id.tab_indicator_search, "field 'tab_indicator_search'", TabPageIndicator.class);
    target.viewpager_search = Utils.findRequiredViewAsType(source, R.id.viewpager_search, "field 'viewpager_search'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Working through a local copy after clearing the field means the binding itself no longer
    // holds the activity while the fields below are nulled.
    this.target = null;

    target.titlebar = null;
    target.hotSearchRecyclerView = null;
    target.historySearchRecyclerView = null;
    target.stv_his_search = null;
    target.stv_hot_search = null;
    target.fl_content = null;
    target.ll_content = null;
    target.tab_indicator_search = null;
    target.viewpager_search = null;
  }
}
