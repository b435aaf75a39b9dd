/*
 * Bridges interstitial ad callbacks into the SDK's full-screen video listener. setNativeAd must be
 * called before the load finishes, because onADReceive wraps that ad in a FullScreenVodAdInfo and
 * installs a media listener on it. Without it the load is reported as empty. Exposure, click,
 * close, video-complete and video-error callbacks are forwarded only while the ad info exists, so
 * after release they are dropped.
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.gdt.data.FullScreenVodAdInfo;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class FullScreenVodAdListener extends BaseAdListener<ADXiluFullScreenVodAdListener> implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD mNativeAd;
    /** 广告信息*/
    private FullScreenVodAdInfo mAdInfo;

    public FullScreenVodAdListener(String platformPosId, ADXiluFullScreenVodAdListener adListener) {
        super(platformPosId, adListener);
    }

    @Override
    public void onADReceive() {
        // When no listener is set nothing is built or reported, and mAdInfo stays null, so every
        // later callback also stays silent.
        if (this.getAdListener() != null) {
            if (this.mNativeAd != null) {
                this.mAdInfo = new FullScreenVodAdInfo(getPlatformPosId());
                this.mAdInfo.setAdapterAdInfo(this.mNativeAd);

                // Must run after mAdInfo is assigned: the media callbacks read mAdInfo and skip
                // when it is null.
                this.setMediaListener();

                // onVideoCache is reported by onVideoCached, once the video is cached.
                this.getAdListener().onAdReceive(mAdInfo);
            } else {
                this.onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onVideoCached() {
        /*** 视频素材缓存成功*/
        if (this.getAdListener() != null && mAdInfo != null) {
            this.getAdListener().onVideoCache(mAdInfo);
        }
    }

    /**
     * The error's code and message go straight to the shared failure path, whether or not a
     * listener is set.
     */
    @Override
    public void onNoAD(AdError error) {
        this.onAdFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADExposure() {
        if (this.getAdListener() != null && mAdInfo != null) {
            this.getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onADClicked() {
        if (this.getAdListener() != null && mAdInfo != null) {
            this.getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onADClosed() {
        if (this.getAdListener() != null && mAdInfo != null) {
            this.getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    /**
     * Clears the native ad reference and releases the ad info. Any later platform or media
     * callback then finds mAdInfo null and does nothing.
     */
    @Override
    public void release() {
        super.release();

        this.mNativeAd = null;

        ADXiluBaseAdInfo adInfo = this.mAdInfo;
        if (adInfo != null) {
            adInfo.release();
            this.mAdInfo = null;
        }
    }

    public void setNativeAd(UnifiedInterstitialAD nativeAd) {
        this.mNativeAd = nativeAd;
    }

    /**
     * 设置广告视频播放回调
     */
    private void setMediaListener() {
        // Only completion and error are forwarded. The other media events are accepted and
        // ignored.
        this.mNativeAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                if (getAdListener() != null && mAdInfo != null) {
                    getAdListener().onVideoComplete(mAdInfo);
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if (getAdListener() != null && mAdInfo != null) {
                    // The platform error's code and message are copied into an SDK error, so the
                    // listener receives the SDK type rather than the platform one.
                    final ADXiluError adXiluError = new ADXiluError(adError.getErrorCode(), adError.getErrorMsg());
                    getAdListener().onVideoError(mAdInfo, adXiluError);
                }
            }

            @Override
            public void onVideoPageOpen() {

            }

            // Closing the video page leaves the ad open; onADClosed alone reports onAdClose.
            @Override
            public void onVideoPageClose() {

            }
        });
    }
}
