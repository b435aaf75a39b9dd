/*
 * Shows a standard AlertDialog whose positive button is rewired after the dialog appears.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * A confirm dialog whose confirm button runs the listener; the other only closes it.
 */
public class DialogHelper {
    public static void showConfirmDialog(Activity activity, String title, String msg, String ok, String cancel,
                                         View.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancel, null)
                .setPositiveButton(ok, null)
                .create();
        // The button exists only once the dialog is shown, so the listener is set in onShow.
        // Replacing it drops the default dismiss, so the handler dismisses first, then calls onOk.
        // The negative button keeps its default close.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onOk.onClick(v);
        }));
        dialog.show();
    }
}
