/*
 * Adapts a loaded rewarded video ad to the shared reward API. Attaching the ad registers this
 * object as both its media and interaction listener, so exposure, click, close, completion and
 * play errors come back here and go to the caller's reward listener. Unlike the other formats,
 * readiness asks the ad whether it is still valid, so showRewardVod does nothing for an invalid
 * ad.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

import java.util.Collections;
import java.util.Map;

public class RewardVodAdInfo extends BaseAdInfo<ADXiluRewardVodAdListener, RewardVideoAd> implements InteractionListener, ADXiluRewardVodAdInfo, RewardAdMediaListener {
    private boolean isShown;

    public RewardVodAdInfo(String adKey) {
        super(adKey);
    }

    @Override
    public void setAdapterAdInfo(RewardVideoAd adapterAdInfo) {
        super.setAdapterAdInfo(adapterAdInfo);
        if (getAdapterAdInfo() != null) {
            getAdapterAdInfo().setMediaListener(this);
            getAdapterAdInfo().setInteractionListener(this);
        }
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return getAdapterAdInfo() != null && getAdapterAdInfo().isAdValid();
    }

    @Override
    public void showRewardVod(@NonNull Activity activity) {
        // Shows the ad at most once; a released, invalid or already shown info is silently
        // ignored.
        if (activity == null || isReleased() || !isReady() || getAdapterAdInfo() == null) {
            return;
        }
        if (hasShown() || hasExpired()) {
            return;
        }
        getAdapterAdInfo().showAd(activity);
        isShown = true;
    }

    @Override
    public Map<String, Object> getRewardMap() {
        return Collections.emptyMap();
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void onAdClicked() {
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

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoCompleted() {
        if (getAdListener() != null) {
            getAdListener().onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError() {
        if (getAdListener() != null) {
            getAdListener().onVideoError(this, new ADXiluError(5001,
                    "ms video play error"));
        }
    }
}
