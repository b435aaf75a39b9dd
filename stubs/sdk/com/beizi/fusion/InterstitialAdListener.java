/* Stand-in for the BeiZi ad SDK's InterstitialAdListener (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdFailed(int code);
    void onAdShown();
    void onAdClick();
    void onAdClosed();
}
