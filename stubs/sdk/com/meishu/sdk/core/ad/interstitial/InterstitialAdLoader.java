/* Stand-in for the Meishu ad SDK's InterstitialAdLoader (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.ad.MsAdSlot;

public class InterstitialAdLoader {
    private InterstitialAdEventListener listener;

    public InterstitialAdLoader(Activity activity, MsAdSlot slot, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts a ready ad, never onAdError, unlike the networked vendor loader.
     */
    public void loadAd() {
        InterstitialAdEventListener l = listener;
        if (l != null) Placeholder.post(() -> l.onAdReady(new InterstitialAd()));
    }

    public void destroy() { listener = null; }
}
