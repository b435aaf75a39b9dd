/*
 * Adapts a loaded full-screen video ad to the shared full-screen API. Attaching the adapter ad
 * registers this object as its media and interaction listener, so exposure, click, close and
 * completion events come back here and are forwarded to the caller's listener. showFullScreenVod
 * plays the ad in the given activity at most once.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;

public class FullScreenVodAdInfo extends BaseAdInfo<ADXiluFullScreenVodAdListener, IFullScreenVideoAd> implements ADXiluFullScreenVodAdInfo, InteractionListener, IFullScreenMediaListener {
    /**
     * Becomes true after the first show and is never reset, which makes this info single use.
     */
    boolean isShow;

    public FullScreenVodAdInfo(String adKey) {
        super(adKey);
    }

    @Override
    public void setAdapterAdInfo(IFullScreenVideoAd adapterAdInfo) {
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
        return true;
    }

    @Override
    public void showFullScreenVod(@NonNull Activity activity) {
        // Does nothing when the activity is null, the info is released, no ad is attached, or it
        // was already shown.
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
        // Each forwarder checks for a caller listener first, so events are dropped when none is
        // set.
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
    public void onVideoCompleted() {
        if (getAdListener() != null) {
            getAdListener().onVideoComplete(this);
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
