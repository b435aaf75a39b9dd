/*
 * Loads full-screen video ads through UnifiedInterstitialAD. loadAd checks its inputs and passes
 * the raw position id to load. load wraps the caller's listener in a FullScreenVodAdListener,
 * builds the ad object with muted autoplay, gives the wrapper the ad object, and only then starts
 * loading. Both objects stay in fields so release can destroy and clear them. onPaused and
 * onResumed do nothing.
 */
package com.jaldavan.sdk.adapter.gdt.loader;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.FullScreenVodAdListener;
import com.jaldavan.sdk.adapter.gdt.utils.AdPositionUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class FullScreenVodAdLoader implements ADXiluAdapterLoader<ADXiluFullScreenVodAd, ADXiluFullScreenVodAdListener> {

    private UnifiedInterstitialAD mAd;
    private FullScreenVodAdListener mAdListener;

    @Override
    public void loadAd(ADXiluFullScreenVodAd ad, ADXiluAdapterParams params, ADXiluFullScreenVodAdListener listener) {
        // Unlike the draw-video loader, a platform is also required; failing input returns without
        // telling the listener.
        if (ADXiluAdUtil.isReleased(ad) || params == null || params.getPlatform() == null || params.getPlatformPosInfo() == null || listener == null) {
            return;
        }
        String gdtApiPosId = params.getPlatformPosInfo().getPlatformPosId();
        load(ad, listener, gdtApiPosId);
    }

    private void load(ADXiluFullScreenVodAd ad, ADXiluFullScreenVodAdListener listener, String gdtApiPosId) {
        mAdListener = new FullScreenVodAdListener(gdtApiPosId, listener);
        // The wrapper is created first because the ad object's constructor takes it.
        mAd = new UnifiedInterstitialAD(ad.getActivity(), AdPositionUtil.parsePlatformPosId(gdtApiPosId), mAdListener);
        // Muting and autoplay policy 1 are fixed here and not taken from the ad, unlike the
        // interstitial loader.
        VideoOption vo = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
        mAd.setVideoOption(vo);

        // This is set before loadFullScreenAD, so the wrapper already holds the ad object when
        // loading begins.
        mAdListener.setNativeAd(mAd);
        mAd.loadFullScreenAD();
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void release() {
        // The ad object is destroyed before the wrapper is released, and each field is nulled so a
        // second release does nothing.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
