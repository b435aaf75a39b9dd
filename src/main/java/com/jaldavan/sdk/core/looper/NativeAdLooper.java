/*
 * Native ad looper on the list-loading base: it tracks a RenderAdStatus per ad info, forwards
 * render failures to the app listener once per ad, and reports ad close events.
 */
package com.jaldavan.sdk.core.looper;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.base.BaseAdInfoListLoadLooper;
import com.jaldavan.sdk.core.model.RenderAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 原生广告的调度器
 *
 * @see BaseAdInfoListLoadLooper
 * @see DrawVodAdLooper
 * @see SplashAdLooper
 */
public class NativeAdLooper extends BaseAdInfoListLoadLooper<RenderAdStatus, ADXiluNativeAdInfo, ADXiluNativeAdListener, ADXiluNativeAd> implements ADXiluNativeAdListener {

    public NativeAdLooper(ADXiluNativeAd ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Returns a new RenderAdStatus on each call.
     */
    @Override
    public RenderAdStatus getAdStatus() {
        return new RenderAdStatus();
    }

    /**
     * 原生广告渲染失败时触发
     *
     * @param adInfo 待渲染的广告信息
     * @param error  错误信息
     * @see ADXiluNativeAdInfo
     * @see ADXiluError
     */
    @Override
    public void onRenderFailed(ADXiluNativeAdInfo adInfo, ADXiluError error) {
        if (null != adInfo && null != getAdStatusMap()) {
            RenderAdStatus adStatus = getAdStatus(adInfo);
            if (null != adStatus && !adStatus.isAdRender()) {
                // Marked before the canCallBack check, so repeats for the same ad are ignored even
                // if the first was not delivered.
                adStatus.setAdRender(true);
                if (ADXiluAdUtil.canCallBack(getAd())) {
                    getAdListener().onRenderFailed(adInfo, error);
                }
            }
        }
    }

    /**
     * 上报广告关闭
     */
    @Override
    public void reportAdClose() {
        // Sends a "close" report with a count of 1, the position id, the ad type and the current
        // platform position id.
        ReportApi.report("close", getPosIdStr(), 1, getAdType(), getCurrentPlatformPosId());
    }

    @Override
    public boolean isMultiRender() {
        return false;
    }
}
