/* Stand-in for the Baidu ad SDK's ExpressInterstitialListener (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();
    void onAdCacheSuccess();
    void onAdCacheFailed();
    void onADExposed();
    void onADExposureFailed();
    void onAdClick();
    void onAdClose();
    void onAdFailed(int code, String msg);
    void onNoAd(int code, String msg);
    void onLpClosed();
    void onVideoDownloadSuccess();
    void onVideoDownloadFailed();
}
