/*
 * Draw video ad looper on the list-loading base: it supplies RenderAdStatus objects and reports
 * render failures to the app listener at most once per ad info, by marking the ad's status before
 * forwarding.
 */
package com.jaldavan.sdk.core.looper;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.core.base.BaseAdInfoListLoadLooper;
import com.jaldavan.sdk.core.model.RenderAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 沉浸式广告的调度器
 *
 * @see BaseAdInfoListLoadLooper
 * @see BannerAdLooper
 * @see SplashAdLooper
 */
public class DrawVodAdLooper extends BaseAdInfoListLoadLooper<RenderAdStatus, ADXiluDrawVodAdInfo, ADXiluDrawVodAdListener, ADXiluDrawVodAd> implements ADXiluDrawVodAdListener {

    public DrawVodAdLooper(ADXiluDrawVodAd ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Returns a new status on each call; an existing one is looked up through getAdStatus(adInfo).
     */
    @Override
    public RenderAdStatus getAdStatus() {
        return new RenderAdStatus();
    }

    /**
     * 沉浸式广告渲染失败时触发
     *
     * @param adInfo 待渲染的广告信息
     * @param error  错误信息
     * @see ADXiluDrawVodAdInfo
     * @see ADXiluError
     */
    @Override
    public void onRenderFailed(ADXiluDrawVodAdInfo adInfo, ADXiluError error) {
        if (null != adInfo && null != getAdStatusMap()) {
            RenderAdStatus adStatus = getAdStatus(adInfo);
            // The render flag is set even when canCallBack blocks the callback, so a later failure
            // for the same ad is never forwarded.
            if (null != adStatus && !adStatus.isAdRender()) {
                adStatus.setAdRender(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onRenderFailed(adInfo, error);
                }
            }
        }
    }

    @Override
    public boolean isMultiRender() {
        return false;
    }
}
