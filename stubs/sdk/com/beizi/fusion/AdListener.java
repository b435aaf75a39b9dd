/* Stand-in for the BeiZi ad SDK's AdListener (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code);
    void onAdShown();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed();
}
