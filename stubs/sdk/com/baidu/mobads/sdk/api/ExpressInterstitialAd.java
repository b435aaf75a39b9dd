/* Stand-in for the Baidu ad SDK's ExpressInterstitialAd (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A placeholder interstitial: loading succeeds; showing opens a plain dialog. */
public class ExpressInterstitialAd {
    private final Context context;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String posId) { this.context = context; }

    public void setLoadListener(ExpressInterstitialListener l) { listener = l; }
    public void setDialogFrame(boolean frame) { }

    /**
     * Loading never fails here, unlike the real ad, which can report onAdFailed or onNoAd.
     */
    public void load() {
        Placeholder.post(() -> { if (listener != null) { listener.onADLoaded(); listener.onAdCacheSuccess(); } });
    }

    public void show() {
        ExpressInterstitialListener l = listener;
        if (l != null) Placeholder.showDialog(context, l::onADExposed, l::onAdClose);
    }
}
