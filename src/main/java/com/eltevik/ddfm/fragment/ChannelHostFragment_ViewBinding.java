/*
 * Binds the gv_host GridView from a fragment's view tree into ChannelHostFragment.gvHost, and
 * unbind clears that field again; each binding can be unbound only once.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ChannelHostFragment_ViewBinding implements Unbinder {

    public ChannelHostFragment target;

    @UiThread
    public ChannelHostFragment_ViewBinding(ChannelHostFragment target, View source) {
        this.target = target;

        // Throws if the layout has no gv_host view or it is not a GridView.
        target.gvHost = Utils.findRequiredViewAsType(source, R.id.gv_host, "field 'gvHost'", GridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChannelHostFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvHost = null;
    }
}
