/*
 * A horizontal progress dialog from 0 to 100 that the back key can close but an outside tap
 * cannot.
 */
package com.eltevik.ddfm.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Cancelable percentage dialog for long video work (trim, concat, compose); setProgress takes 0-100.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        // A fixed message shown under the bar.
        setMessage("处理中...");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Resets the bar so a reused dialog does not start at the last job's value.
        setProgress(0);
        super.show();
    }
}
