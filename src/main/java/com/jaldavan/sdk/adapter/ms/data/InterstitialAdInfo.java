/*
 * Adapts a loaded interstitial ad to the shared interstitial API. Attaching the ad makes this
 * object its interaction listener, and exposure, click and close events are passed on to the
 * caller's interstitial listener. showInterstitial displays it in the given activity once.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;

public class InterstitialAdInfo extends BaseAdInfo<ADXiluInterstitialAdListener, InterstitialAd> implements ADXiluInterstitialAdInfo, InteractionListener {
    private boolean isShow;

    public InterstitialAdInfo(String adKey) {
        super(adKey);
    }

    @Override
    public void setAdapterAdInfo(InterstitialAd adapterAdInfo) {
        super.setAdapterAdInfo(adapterAdInfo);
        if (getAdapterAdInfo() != null) {
            adapterAdInfo.setInteractionListener(this);
        }
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showInterstitial(@NonNull Activity activity) {
        if (activity == null || isReleased() || !isReady() || getAdapterAdInfo() == null) {
            return;
        }
        if (hasShown() || hasExpired()) {
            return;
        }
        getAdapterAdInfo().showAd(activity);
        isShow = true;
    }

    @Override
    public boolean hasShown() {
        return isShow;
    }

    @Override
    public void onAdClicked() {
        // Events are dropped when no caller listener is set.
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    @Override
    public void onAdExposure() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    @Override
    public void onAdClosed() {
        if (getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }
}
