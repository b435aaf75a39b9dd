/*
 * Connects the submit button to SubmitWorkTextActivity.onViewClicked through a debouncing click
 * listener, after the base activity's bindings.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class SubmitWorkTextActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
    public SubmitWorkTextActivity target;
    public View view2131362224;

    @UiThread
    public SubmitWorkTextActivity_ViewBinding(final SubmitWorkTextActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // Fails if R.id.btn is missing from the layout, naming the method it was bound for.
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        view2131362224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Drops the listener so the button no longer calls into the released activity.
        view2131362224.setOnClickListener(null);
        view2131362224 = null;

        super.unbind();
    }
}
