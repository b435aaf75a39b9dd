/* Stand-in for the BeiZi ad SDK's InterstitialAd (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

/** A placeholder interstitial: loading succeeds; showing opens a plain dialog. */
public class InterstitialAd extends Placeholder {
    private final InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String posId, InterstitialAdListener listener, long timeout, int type) { this.listener = listener; }

    public void setAdVersion(int version) { }

    /**
     * Never fails here, unlike the real ad, which can call onAdFailed.
     */
    public void loadAd() { post(() -> { loaded = true; listener.onAdLoaded(); }); }

    public boolean isLoaded() { return loaded; }

    public void showAd(Activity activity) { showDialog(activity, listener::onAdShown, listener::onAdClosed); }
}
