/* Stand-in for the ad-mediation SDK's ADXiluInterstitialAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;

public interface ADXiluInterstitialAdListener extends ADXiluAdInfoListener<ADXiluInterstitialAdInfo> {
    default void onAdReady(ADXiluInterstitialAdInfo adInfo) {
    }
}
