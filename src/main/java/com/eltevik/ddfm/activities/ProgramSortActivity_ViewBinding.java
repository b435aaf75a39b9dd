/*
 * Binds ProgramSortActivity's fragment container to its field, and clears that field when unbound;
 * a second unbind throws.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ProgramSortActivity_ViewBinding implements Unbinder {
    public ProgramSortActivity target;

    @UiThread
    public ProgramSortActivity_ViewBinding(ProgramSortActivity target, View source) {
        this.target = target;

        // Throws if the layout has no fl_content FrameLayout.
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProgramSortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_content = null;
    }
}
