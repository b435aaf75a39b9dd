/*
 * Adds click handling for the capture and local-pick views on top of the base binding and sends
 * both to ChoosePickPictureTypeActivity.onViewClicked, which tells them apart by view id. The
 * views are looked up again by id because the base binding keeps no references to them.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ChoosePickPictureTypeActivity_ViewBinding extends ChoosePickBaseActivity_ViewBinding {
    public ChoosePickPictureTypeActivity target;

    public View view7f0a01f1;

    public View view7f0a081f;

    @UiThread
    public ChoosePickPictureTypeActivity_ViewBinding(final ChoosePickPictureTypeActivity target, View source) {
        // The base constructor fills the text view fields before the listeners are attached here.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.capture_tv, "method 'onViewClicked'");
        view7f0a01f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.local_picture_tv, "method 'onViewClicked'");
        view7f0a081f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Checks and clears this class's own target field; the base class keeps a separate target
        // that its own unbind checks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0a01f1.setOnClickListener(null);
        view7f0a01f1 = null;
        view7f0a081f.setOnClickListener(null);
        view7f0a081f = null;

        // Runs last, so the base class clears the view fields after the listeners here are
        // removed.
        super.unbind();
    }
}
