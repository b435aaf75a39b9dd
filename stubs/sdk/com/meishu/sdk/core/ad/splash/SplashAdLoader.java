/* Stand-in for the Meishu ad SDK's SplashAdLoader (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.ad.MsAdSlot;

public class SplashAdLoader {
    private final SplashAdEventListener listener;
    private final int timeout;

    public SplashAdLoader(Activity activity, MsAdSlot slot, SplashAdEventListener listener, int timeout) {
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * Always posts a ready splash, never onAdError, unlike the networked vendor loader.
     */
    public void loadAd() { Placeholder.post(() -> listener.onAdReady(new ISplashAd(listener, timeout))); }
}
