/* Stand-in for the ad-mediation SDK's FullScreenVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;

/** Full screen video ads are not served by this adapter: every load ends in a no-fill failure. */
public class FullScreenVodAdListener extends BaseAdListener<ADXiluFullScreenVodAdListener> implements FullScreenVideoAd.FullScreenVideoAdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private FullScreenVideoAd mNativeAd;

    public FullScreenVodAdListener(String platformPosId, ADXiluFullScreenVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setNativeAd(FullScreenVideoAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public void onAdReceive() {
        onAdFailed(-20110, "no fill");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        if (mPreLoadAdStrategy != null) mPreLoadAdStrategy.onError(new AdError(code, msg));
        else super.onAdFailed(code, msg);
    }

    @Override
    public void onAdLoaded() {
        onAdReceive();
    }

    @Override
    public void onAdFailed(String msg) {
        onAdFailed(-1, msg);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdSkip(float progress) {
    }

    @Override
    public void onAdClose(float progress) {
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void release() {
        super.release();
        mPreLoadAdStrategy = null;
        mNativeAd = null;
    }
}
