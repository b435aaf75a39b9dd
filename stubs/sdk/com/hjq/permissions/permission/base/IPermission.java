/* Stand-in for XXPermissions' IPermission (not served by a registry here): only the members this app calls. */
package com.hjq.permissions.permission.base;

/** One Android permission, named as in android.Manifest.permission. */
public interface IPermission {
    String getPermissionName();
}
