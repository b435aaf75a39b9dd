/*
 * Full-screen video ad looper that gives each ad info a VideoAdStatus and passes the video cache,
 * complete and error events to the app listener. Each event has its own flag in that status, so
 * each reaches the listener at most once per ad info, and none is forwarded when adInfo, the
 * status map or the status is null.
 */
package com.jaldavan.sdk.core.looper;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.core.base.BaseAdInfoLoadLooper;
import com.jaldavan.sdk.core.model.VideoAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 全屏视频广告调度器
 *
 * @see BannerAdLooper
 * @see SplashAdLooper
 */
public class FullScreenVodAdLooper extends BaseAdInfoLoadLooper<VideoAdStatus, ADXiluFullScreenVodAdInfo, ADXiluFullScreenVodAdListener, ADXiluFullScreenVodAd> implements ADXiluFullScreenVodAdListener {

    public FullScreenVodAdLooper(ADXiluFullScreenVodAd ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Factory for the per-ad status; returns a new object on each call.
     */
    @Override
    public VideoAdStatus getAdStatus() {
        return new VideoAdStatus();
    }

    @Override
    public void onVideoCache(ADXiluFullScreenVodAdInfo adInfo) {
        if (null != adInfo && null != getAdStatusMap()) {
            VideoAdStatus adStatus = getAdStatus(adInfo);
            if (null != adStatus && !adStatus.isVideoCache()) {
                // The flag is set before the canCallBack check, so a cache event dropped while
                // callbacks are blocked is not retried.
                adStatus.setVideoCache(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onVideoCache(adInfo);
                }
            }
        }
    }

    @Override
    public void onVideoComplete(ADXiluFullScreenVodAdInfo adInfo) {
        if (null != adInfo && null != getAdStatusMap()) {
            VideoAdStatus adStatus = getAdStatus(adInfo);
            if (null != adStatus && !adStatus.isVideoComplete()) {
                // Completion and error flags are independent, so one ad can report both.
                adStatus.setVideoComplete(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onVideoComplete(adInfo);
                }
            }
        }
    }

    @Override
    public void onVideoError(ADXiluFullScreenVodAdInfo adInfo, ADXiluError error) {
        if (null != adInfo && null != getAdStatusMap()) {
            VideoAdStatus adStatus = getAdStatus(adInfo);
            if (null != adStatus && !adStatus.isVideoError()) {
                adStatus.setVideoError(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onVideoError(adInfo, error);
                }
            }
        }
    }
}
