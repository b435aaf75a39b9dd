/* Stand-in for XXPermissions' OnPermissionCallback (not served by a registry here): only the members this app calls. */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Called once per request with the permissions granted and those denied. */
public interface OnPermissionCallback {
    void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}
