/*
 * Receives a runtime permission result, or notice that a permission was permanently denied.
 */
package com.eltevik.ddfm.interfaces;

public interface SoundPermissionCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void onPermissionPermanentlyDenied(String permission);
}
