/* Stand-in for the Meishu ad SDK's SplashAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(ISplashAd ad);
    void onAdPresent(ISplashAd ad);
    void onAdTick(long millisLeft);
    void onAdSkip(ISplashAd ad);
    void onAdTimeOver(ISplashAd ad);
}
