/* Stand-in for the BeiZi ad SDK's NativeAdListener (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);
    void onAdFailed(int code);
    void onAdShown();
    void onAdClick();
    void onAdClosed();
    void onAdClosed(View view);
}
