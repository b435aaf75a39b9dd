/*
 * Load looper for ad types that deliver a single ad. onAdReceive validates the ad and stores its
 * status in the shared status map under the ad's hashCode. It then runs the onAdStatusCached hook
 * and apiLoadAd before handing the ad to the caller's listener.
 */
package com.jaldavan.sdk.core.base;

import android.os.Handler;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoListener;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public abstract class BaseAdInfoLoadLooper<K extends BaseAdStatus, T extends ADXiluAdInfo, R extends ADXiluAdInfoListener<T>, E extends IBaseXiluAd<R>> extends BaseAdLoadLooper<K, T, R, E> implements ADXiluAdInfoListener<T> {

    public BaseAdInfoLoadLooper(E e, Handler adLoadHandler) {
        super(e, adLoadHandler);
    }

    @Override
    public void onAdReceive(T t) {
        // The null check comes before the failed-state check, so a null ad is routed to onAdFailed
        // even after an earlier failure.
        if (t == null) {
            onAdFailed(ADXiluError.createError(getCurrentPlatform(), getCurrentPlatformPosIdStr(), ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            return;
        }

        if (isAdLoadFailed()) {
            return;
        }

        // An ad whose hashCode already has a status is ignored, so the success handling runs only
        // once for it.
        if (hasAdStatus(Integer.valueOf(t.hashCode()))) {
            return;
        }
        onAdLoadSuccess();
        cleanSingleAdLoadHandler();
        getAdStatusMap().put(t.hashCode(), getAdStatus());
        onAdStatusCached();
        apiLoadAd();
        if (ADXiluAdUtil.canCallBack(getAd())) {
            R listener = getAdListener();
            listener.onAdReceive(t);
            // Loading is marked finished only when the listener was actually called.
            this.mAdLoading = false;
        }
    }

    /**
     * Empty hook for subclasses, called after the status is cached and before apiLoadAd and the
     * listener callback.
     */
    public void onAdStatusCached() {
    }
}
