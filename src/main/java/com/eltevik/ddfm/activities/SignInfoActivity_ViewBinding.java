/*
 * ButterKnife binder that fills SignInfoActivity's webView and tv fields from the inflated layout
 * and clears them on unbind.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.MultiStateTextView;

public class SignInfoActivity_ViewBinding implements Unbinder {
  public SignInfoActivity target;

  @UiThread
  public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", MultiStateTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInfoActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv = null;
  }
}
