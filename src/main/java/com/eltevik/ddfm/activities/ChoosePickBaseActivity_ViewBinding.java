/*
 * Binds the base choose screen's capture, local-pick and protocol text views into its fields, and
 * clears them again on unbind. Subclass bindings call this constructor first and this unbind last.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ChoosePickBaseActivity_ViewBinding implements Unbinder {
    public ChoosePickBaseActivity target;

    @UiThread
    public ChoosePickBaseActivity_ViewBinding(ChoosePickBaseActivity target, View source) {
        this.target = target;

        target.captureTv = Utils.findRequiredViewAsType(source, R.id.capture_tv, "field 'captureTv'", TextView.class);
        target.localPictureTv = Utils.findRequiredViewAsType(source, R.id.local_picture_tv, "field 'localPictureTv'", TextView.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePickBaseActivity target = this.target;
        // Throws on a second call; subclass unbind methods run their own check before they reach
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captureTv = null;
        target.localPictureTv = null;
        target.protocolTv = null;
    }
}
