/*
 * Binds the five view fields of FocuseHostAdapter.ViewHolder to views found by id under a row
 * view, and clears them again on unbind. The constructor needs a row that holds every id, because
 * each lookup is required and fails when a view is absent or has a different type. Unbind may run
 * only once per binding object.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class FocuseHostAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FocuseHostAdapter.ViewHolder target;

    @UiThread
    public FocuseHostAdapter$ViewHolder_ViewBinding(FocuseHostAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id cannot be found or has
        // the wrong type.
        target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.hostAvatar, "field 'hostAvatar'", ImageView.class);
        target.hostAvatar2 = Utils.findRequiredViewAsType(source, R.id.hostAvatar2, "field 'hostAvatar2'", ImageView.class);
        target.tvLiveHostName = Utils.findRequiredViewAsType(source, R.id.tv_live_host_name, "field 'tvLiveHostName'", TextView.class);
        target.ivLiveFocuseHost = Utils.findRequiredViewAsType(source, R.id.iv_live_focuse_host, "field 'ivLiveFocuseHost'", ImageView.class);
        target.llAvaterBg = Utils.findRequiredViewAsType(source, R.id.ll_avater_bg, "field 'llAvaterBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocuseHostAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hostAvatar = null;
        target.hostAvatar2 = null;
        target.tvLiveHostName = null;
        target.ivLiveFocuseHost = null;
        target.llAvaterBg = null;
    }
}
