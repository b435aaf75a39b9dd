/*
 * Hides the given view when the watched text becomes empty.
 */
package com.eltevik.ddfm.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher that hides the given view (e.g. search results) once the watched text is emptied.
 */
public class HiddenView implements TextWatcher {
    public final View view;

    public HiddenView(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only ever hides; the view is not shown again when text returns.
        if (TextUtils.isEmpty(s)) {
            view.setVisibility(View.GONE);
        }
    }
}
