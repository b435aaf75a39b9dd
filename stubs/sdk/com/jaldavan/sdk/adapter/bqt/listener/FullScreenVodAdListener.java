/* Stand-in for the ad-mediation SDK's FullScreenVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;

/** Full screen video ads are not served by this adapter. */
public class FullScreenVodAdListener extends NoFillAdListener<ADXiluFullScreenVodAdListener> implements FullScreenVideoAd.FullScreenVideoAdListener {
    private FullScreenVideoAd mNativeAd;

    public FullScreenVodAdListener(String platformPosId, ADXiluFullScreenVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener, preLoadAdStrategy);
    }

    public void setNativeAd(FullScreenVideoAd nativeAd) {
        mNativeAd = nativeAd;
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
        mNativeAd = null;
    }
}
