/* Stand-in for the Pangle (Bytedance) ad SDK's TTAdManager (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
