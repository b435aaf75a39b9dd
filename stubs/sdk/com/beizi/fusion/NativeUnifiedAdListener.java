/* Stand-in for the BeiZi ad SDK's NativeUnifiedAdListener (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);
    void onAdFailed(int code);
    void onAdShown();
    void onAdClick();
}
