/* Stand-in for XXPermissions' PermissionLists (not served by a registry here): only the members this app calls. */
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    public static IPermission getCameraPermission() {
        return of(Manifest.permission.CAMERA);
    }

    public static IPermission getRecordAudioPermission() {
        return of(Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getReadPhoneStatePermission() {
        return of(Manifest.permission.READ_PHONE_STATE);
    }

    public static IPermission getReadExternalStoragePermission() {
        return of(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return of(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static IPermission getManageExternalStoragePermission() {
        return of(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Returns an object holding only the name, without the library's per-permission handling such
     * as version checks.
     */
    private static IPermission of(String name) {
        return () -> name;
    }
}
