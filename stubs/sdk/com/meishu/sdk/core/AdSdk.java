/* Stand-in for the Meishu ad SDK's AdSdk (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    private static MSAdConfig config;

    /** Keeps the config; nothing else needs starting. */
    public static void init(Context context, MSAdConfig c) { config = c; }
}
