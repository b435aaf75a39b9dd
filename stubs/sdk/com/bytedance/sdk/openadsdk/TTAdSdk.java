/* Stand-in for the Pangle (Bytedance) ad SDK's TTAdSdk (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    /**
     * Empty here, as is updateAdConfig; Pangle's init sets up the SDK with this config.
     */
    public static void init(Context context, TTAdConfig config) { }

    /** Starting always succeeds, answered on the main looper. */
    public static void start(Callback callback) { new Handler(Looper.getMainLooper()).post(callback::success); }

    public static void updateAdConfig(TTAdConfig config) { }

    public static TTAdManager getAdManager() { return new TTAdManager(); }
}
