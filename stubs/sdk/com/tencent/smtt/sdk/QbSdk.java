/* Stand-in for the X5 web view SDK's QbSdk (not served by any registry here): only the members this app calls.
   Clears the platform web view's stored data. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private QbSdk() {
    }

    public static void clearAllWebViewCache(Context context, boolean isClearCookie) {
        android.webkit.WebStorage.getInstance().deleteAllData();
        android.webkit.WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
        if (isClearCookie) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
