/* Stand-in for the BeiZi ad SDK's BeiZis (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    /**
     * Does nothing here, unlike the real initialiser.
     */
    public static void init(Context context, String appId, BeiZiCustomController controller) { }

    /** Initialisation always succeeds, answered on the main looper. */
    public static void asyncInit(Context context, String appId, BeiZiInitCallBack callBack) {
        if (callBack != null) Placeholder.post(callBack::success);
    }
}
