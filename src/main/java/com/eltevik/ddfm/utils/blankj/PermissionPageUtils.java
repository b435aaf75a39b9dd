/*
 * Opens the system app-details screen for the held activity's own package.
 */
package com.eltevik.ddfm.utils.blankj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Takes the user to this app's page in the system settings, where its permissions are switched.
 */
public class PermissionPageUtils {
    /**
     * Set once in the constructor; a null activity makes jumpPermissionPage do nothing.
     */
    public final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        if (activity == null) return;
        // The "package" scheme with the package name is how ACTION_APPLICATION_DETAILS_SETTINGS
        // picks which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
