/* Stand-in for the GDT ad SDK's GDTAdSdk (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }

    private static String appId;

    public static void init(Context context, String id) { appId = id; }

    public static void initWithoutStart(Context context, String id) { appId = id; }

    /** Starting always succeeds, answered on the main looper. */
    public static void start(OnStartListener l) { new Handler(Looper.getMainLooper()).post(l::onStartSuccess); }
}
