/* Stand-in for the wuhenzhizao TitleBar library's StatusBarUtils (not served by a registry here): only the members this app calls. */
package com.wuhenzhizao.titlebar.statusbar;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    /** Whether the device shows an on-screen navigation bar, as the system configuration says. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
