/* Stand-in for the Pangle (Bytedance) ad SDK's TTNativeExpressAd (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded express ad: its view, and render to lay it out. */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
