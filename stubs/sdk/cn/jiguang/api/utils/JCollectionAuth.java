/* Stand-in for the JIGUANG core SDK's JCollectionAuth (not served by any registry here): only the members this app calls. */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;
    private static boolean autoWakeup = true;

    /**
     * Only stored here; in the JPush core SDK this consent flag decides whether the SDK may start
     * and collect data.
     */
    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
