/* Stand-in for the Meishu ad SDK's InterstitialAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface InterstitialAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(InterstitialAd ad);
}
