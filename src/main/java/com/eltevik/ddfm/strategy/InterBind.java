/*
 * Binder contract: init with the current activity must run before bind starts authorization.
 */
package com.eltevik.ddfm.strategy;

import android.app.Activity;

public interface InterBind {
    void init(Activity context);
    void bind();
}
