/*
 * Binds the next button of the password-free login screen to onViewClicked, on top of the bindings
 * made by the account base binding, and releases them in unbind.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class SecretLoginActivity_ViewBinding extends AccountBaseActivity_ViewBinding {

    public SecretLoginActivity target;
    public View onViewClickedView;

    @UiThread
    public SecretLoginActivity_ViewBinding(SecretLoginActivity target, View view) {
        super(target, view);
        this.target = target;
        onViewClickedView = Utils.findRequiredView(view, R.id.btn_next, "method 'onViewClicked'");
        // The debouncing listener ignores taps that arrive in quick succession, so a double tap
        // does not start two logins.
        onViewClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null; the click listener is removed
        // before the base bindings are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            onViewClickedView.setOnClickListener(null);
            onViewClickedView = null;
            super.unbind();
        }
    }
}
