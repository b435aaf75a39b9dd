/* Stand-in for the Baidu ad SDK's AppActivity (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

public class AppActivity {
    public static void canLpShowWhenLocked(boolean show) { }
}
