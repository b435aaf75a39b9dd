/*
 * Fills the six view fields of GraphicActivity from the given root view and clears them again in
 * unbind. Each lookup is required, so a missing id or a view of the wrong class fails during
 * construction instead of leaving a null field.
 */
package com.eltevik.ddfm.activities.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pansoft.dingdongfm3.R;
import com.tencent.smtt.sdk.WebView;

public class GraphicActivity_ViewBinding implements Unbinder {

    public GraphicActivity target;

    @UiThread
    public GraphicActivity_ViewBinding(GraphicActivity target, View view) {
        this.target = target;
        // The description string names the field in the error raised when the view is missing or
        // has another class.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'toolbarLayout'",
                CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'appBar'",
                AppBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'",
                WebView.class);
        target.headerImageView = Utils.findRequiredViewAsType(view, R.id.imageview, "field 'headerImageView'",
                ImageView.class);
        target.picPlayCb = Utils.findRequiredViewAsType(view, R.id.picPlayCB, "field 'picPlayCb'",
                CheckBox.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so its fields can be cleared after this.target is
        // nulled; a second call throws.
        GraphicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.toolbar = null;
            target.toolbarLayout = null;
            target.appBar = null;
            target.webView = null;
            target.headerImageView = null;
            target.picPlayCb =  null;
        }
    }
}
