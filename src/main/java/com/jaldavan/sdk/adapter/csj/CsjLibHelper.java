/*
 * Static init entry point for the adapter: it logs the call, then constructs a CsjSdkManager.
 */
package com.jaldavan.sdk.adapter.csj;

import android.content.Context;
import android.util.Log;

public class CsjLibHelper {

    /**
     * 穿山甲初始化代码
     * @param context
     * @param debug
     */
    public static void init(Context context, Boolean debug) {
        Log.d("Initer", "Ve2LibHelper#init is be call");
        new CsjSdkManager();
    }
}
