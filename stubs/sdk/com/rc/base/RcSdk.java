/* Stand-in for the Rc ad SDK's RcSdk (not served by any registry here): only the members this app calls. */
package com.rc.base;

import android.content.Context;

/** Keeps the settings it is given; nothing contacts the ad server. */
public class RcSdk {
    private static String url;
    private static String oaid;
    private static Context context;

    public static void setUrl(String u) { url = u; }

    public static void init(Context c) { context = c; }

    public static void setOaid(String o) { oaid = o; }
}
