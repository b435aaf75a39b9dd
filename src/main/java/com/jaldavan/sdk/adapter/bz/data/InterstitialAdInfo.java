/*
 * Holds an InterstitialAd so that it can be shown once. isReady asks the ad whether it has loaded,
 * hasExpired is always false, and a shown flag stops repeat calls.
 */
package com.jaldavan.sdk.adapter.bz.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.beizi.fusion.InterstitialAd;
import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;

public class InterstitialAdInfo extends BaseAdInfo<ADXiluInterstitialAdListener, InterstitialAd> implements ADXiluInterstitialAdInfo{

    private boolean isShown;

    public InterstitialAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public void showInterstitial(@NonNull Activity activity) {
        // Skips the call for a null activity, a released holder, an ad that has not loaded or is
        // missing, or an ad already shown.
        if (activity == null || isReleased() || !isReady() || getAdapterAdInfo() == null || hasShown() || hasExpired()) {
            return;
        }
        // The flag is set before showAd and never cleared, so any later call returns early.
        isShown = true;
        getAdapterAdInfo().showAd(activity);
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public boolean isReady() {
        return getAdapterAdInfo() != null && getAdapterAdInfo().isLoaded();
    }

    @Override
    public boolean hasExpired() {
        return false;
    }
}
