/*
 * Runs one runtime permission through the Android request flow and reports the outcome to a
 * SoundPermissionCallback. checkAndRequestPermission reports at once if the permission is already
 * granted. Otherwise it either shows a rationale dialog or asks the system directly. The system's
 * answer arrives in the activity's onRequestPermissionsResult, which must pass it to
 * handlePermissionResult for the callback to hear it.
 */
package com.eltevik.ddfm.interfaces;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SoundPermissionHelper {
    public static void checkAndRequestPermission(final Activity activity, final String permission,
                                                 final int requestCode, final SoundPermissionCallback callback) {
        // Already granted: the callback gets a granted result built here, and no system request is
        // made.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
            return;
        }

        // True when the user denied the permission before without choosing not to be asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showPermissionRationale(activity, permission, requestCode, callback);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void showPermissionRationale(final Activity activity, final String permission,
                                               final int requestCode, final SoundPermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage("我们需要此权限来提供完整功能")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Confirming starts the system request, whose answer comes back through
                    // handlePermissionResult.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // Declining reports a denial straight away, since no system request is made.
                    callback.onPermissionResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
                })
                .setCancelable(false)
                .show();
    }

    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults, SoundPermissionCallback callback) {
        // Only the first entry is checked, matching the single-permission requests made above.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(requestCode, permissions, grantResults);
        } else {
            // After a denial, having no rationale to show means the user chose not to be asked
            // again, so the denial is reported as permanent. An empty permissions array falls
            // through to a plain result.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                callback.onPermissionPermanentlyDenied(permissions[0]);
            } else {
                callback.onPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

}
