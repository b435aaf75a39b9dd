/*
 * Makes an activity's status bar see-through by hand: the window draws its own bar background, the
 * layout extends under the bar, and the bar is painted black with the given alpha.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * Lays the content under the status bar and tints the bar black with the given alpha (0-255).
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the bar background and is not
        // translucent, hence clearing one flag and adding the other first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0 leaves the bar fully clear over the content, 255 makes it solid black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
