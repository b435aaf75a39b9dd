/* Stand-in for the ad-mediation SDK's ADXiluSplashAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;

public interface ADXiluSplashAdListener extends ADXiluAdInfoSkipListener<ADXiluAdInfo> {
    default void onADTick(long millisUntilFinished) {
    }

    default void onReward(ADXiluAdInfo adInfo) {
    }
}
