/*
 * Two device helpers: a comment list height from the screen size, and an id kept per install in
 * the "device_info" preferences.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtil {
    /** Height of the comment list: two thirds of the screen. */
    public static int getCommentHeight(Activity activity) {
        // Multiplying first keeps the whole result: 2340 * 2 / 3 = 1560 px.
        return activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
    }

    /** An id made once for this install and kept in preferences. */
    public static String getUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        if (id == null) {
            // A random UUID without dashes, 32 hex characters; clearing the app's data makes a new
            // one.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
