/*
 * Binds the root LinearLayout and the cancel TextView of a MoreListActivity to its fields, and
 * clears them again on unbind.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

/**
 * 更多列表
 */
public class MoreListActivity_ViewBinding implements Unbinder {
    public MoreListActivity target;

    @UiThread
    public MoreListActivity_ViewBinding(MoreListActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or a wrong type fails immediately, naming the
        // quoted field.
        target.llMoreAll = Utils.findRequiredViewAsType(source, R.id.ll_more_all, "field 'llMoreAll'", LinearLayout.class);
        target.moreCancel = Utils.findRequiredViewAsType(source, R.id.tv_more_cancel, "field 'moreCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreListActivity target = this.target;
        // A second unbind throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llMoreAll = null;
        target.moreCancel = null;
    }
}
