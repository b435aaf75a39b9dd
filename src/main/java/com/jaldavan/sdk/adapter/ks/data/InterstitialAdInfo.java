/*
 * Shows a KsInterstitialAd at most once through the SDK's own showInterstitialAd call. The
 * playback config is built from the soundEnable flag passed to the constructor. No listener is
 * wired in this class, and release only drops the ad object.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;

public class InterstitialAdInfo extends BaseAdInfo<ADXiluInterstitialAdListener, KsInterstitialAd> implements ADXiluInterstitialAdInfo {
    /**
     * Set before the SDK call and never reset, so showInterstitial works once per instance.
     */
    private boolean isShow;
    private boolean soundEnable;

    public InterstitialAdInfo(String posId, boolean soundEnable) {
        super(posId);
        this.soundEnable = soundEnable;
    }

    @Override
    public void showInterstitial(@NonNull Activity activity) {
        if (activity == null) return;
        if (isReleased()) return;
        if (!isReady()) return;
        if (getAdapterAdInfo() == null) return;
        if (hasShown()) return;
        if (hasExpired()) return;
        isShow = true;
        // videoSoundEnable receives the negation of the constructor flag: soundEnable true builds
        // the config with videoSoundEnable(false).
        getAdapterAdInfo().showInterstitialAd(activity,
                new KsVideoPlayConfig.Builder().videoSoundEnable(!soundEnable).build());
    }

    @Override
    public boolean hasShown() {
        return isShow;
    }

    /**
     * Runs the base release, then hands null to setAdapterAdInfo, after which showInterstitial
     * returns at its ad-object guard.
     */
    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        setAdapterAdInfo(null);
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
