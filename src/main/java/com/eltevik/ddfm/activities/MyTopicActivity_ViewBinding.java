/*
 * ButterKnife view binding for MyTopicActivity that fills only the title bar and the no-scroll
 * pager, since the tab layout is looked up by hand in the activity. unbind() nulls both fields and
 * throws if the bindings were already cleared.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.view.NoScrollViewPager;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MyTopicActivity_ViewBinding implements Unbinder {
    public MyTopicActivity target;

    @UiThread
    public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the fields makes any later unbind() fail fast with
        // IllegalStateException.
        MyTopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titlebar = null;
        target.viewPager = null;
    }
}
