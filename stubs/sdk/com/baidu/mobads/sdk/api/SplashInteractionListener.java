/* Stand-in for the Baidu ad SDK's SplashInteractionListener (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();
    void onAdCacheSuccess();
    void onAdCacheFailed();
    void onAdPresent();
    void onAdExposed();
    void onAdClick();
    void onAdSkip();
    void onAdDismissed();
    void onAdFailed(String reason);
    void onLpClosed();
}
