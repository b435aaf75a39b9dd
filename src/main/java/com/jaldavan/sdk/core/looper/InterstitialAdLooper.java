/*
 * Interstitial ad looper that tracks a ReadyAdStatus per ad info and forwards onAdReady to the app
 * listener only once for each ad.
 */
package com.jaldavan.sdk.core.looper;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.core.base.BaseAdInfoLoadLooper;
import com.jaldavan.sdk.core.model.ReadyAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 插屏广告调度器
 *
 * @see BannerAdLooper
 * @see SplashAdLooper
 */
public class InterstitialAdLooper extends BaseAdInfoLoadLooper<ReadyAdStatus, ADXiluInterstitialAdInfo, ADXiluInterstitialAdListener, ADXiluInterstitialAd> implements ADXiluInterstitialAdListener {

    public InterstitialAdLooper(ADXiluInterstitialAd ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Returns a fresh ReadyAdStatus on each call.
     */
    @Override
    public ReadyAdStatus getAdStatus() {
        return new ReadyAdStatus();
    }

    /**
     * 当前广告准备完毕时触发
     *
     * @param adInfo 已准备好的广告信息
     * @see ADXiluInterstitialAdInfo
     */
    @Override
    public void onAdReady(ADXiluInterstitialAdInfo adInfo) {
        if (null != adInfo && null != getAdStatusMap()) {
            ReadyAdStatus adStatus = getAdStatus(adInfo);
            // A second ready event for the same ad is dropped; the flag is also set when
            // canCallBack blocks the callback, so that ready event is lost rather than delayed.
            if (null != adStatus && !adStatus.isAdReady()) {
                adStatus.setAdReady(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onAdReady(adInfo);
                }
            }
        }
    }
}
