/*
 * Interstitial ad type: showInterstitial presents the ad over a non-null Activity.
 */
package com.jaldavan.sdk.ad.data;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ADXiluInterstitialAdInfo extends ADXiluOnceShowAdInfo {
    /**
     * 展示插屏广告
     */
    void showInterstitial(@NonNull Activity activity);
}
