/* Stand-in for YImagePicker's PPermissionUtils (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Tells the user a permission is needed and offers this app's settings page. */
public class PPermissionUtils {
    private final Activity activity;

    private PPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PPermissionUtils create(Activity activity) {
        return new PPermissionUtils(activity);
    }

    public void showSetPermissionDialog(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
