/*
 * Connects an AbountMeActivity to its layout. The constructor looks up each view in source and
 * writes it into the activity's bound fields, then gives the four rows click listeners that
 * forward to onViewClicked. It keeps its own references to those four views so that unbind can
 * detach the listeners and clear the activity's fields. unbind can succeed once per binding.
 */
package com.eltevik.ddfm.activities.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AbountMeActivity_ViewBinding implements Unbinder
{
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    public AbountMeActivity target;

    /**
     * The four row views are held here only so that unbind can remove their click listeners.
     */
    public View view7f0a03d8;
    public View view7f0a0a13;
    public View view7f0a0274;
    public View view7f0a0b23;

    @UiThread
    public AbountMeActivity_ViewBinding(final AbountMeActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        // This lookup is required: if the id is missing from source, the thrown exception uses the
        // description string to name the field and the method.
        view = Utils.findRequiredView(source, R.id.abount_me_stv, "field 'abountMeStv' and method 'onViewClicked'");
        target.abountMeStv = Utils.castView(view, R.id.abount_me_stv, "field 'abountMeStv'", SuperTextView.class);
        view7f0a03d8 = view;
        // The debouncing listener ignores further clicks until the main thread runs its queued
        // re-enable, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.proto_stv, "field 'protoStv' and method 'onViewClicked'");
        target.protoStv = Utils.castView(view, R.id.proto_stv, "field 'protoStv'", SuperTextView.class);
        view7f0a0a13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coporation_stv, "field 'coporationStv' and method 'onViewClicked'");
        target.coporationStv = Utils.castView(view, R.id.coporation_stv, "field 'coporationStv'", SuperTextView.class);
        view7f0a0274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.secert_stv, "field 'secertStv' and method 'onViewClicked'");
        target.secertStv = Utils.castView(view, R.id.secert_stv, "field 'secertStv'", SuperTextView.class);
        view7f0a0b23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AbountMeActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.abountMeStv = null;
        target.protoStv = null;
        target.coporationStv = null;
        target.secertStv = null;

        // Detaching the listeners removes the anonymous listeners, which hold the activity, from
        // the views.
        view7f0a03d8.setOnClickListener(null);
        view7f0a03d8 = null;
        view7f0a0a13.setOnClickListener(null);
        view7f0a0a13 = null;
        view7f0a0274.setOnClickListener(null);
        view7f0a0274 = null;
        view7f0a0b23.setOnClickListener(null);
        view7f0a0b23 = null;
    }
}
