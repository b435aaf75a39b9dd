/*
 * Load looper for ad types that deliver a list of ads in one callback. It acts as the platform
 * listener itself. onAdReceive checks the list against the load state kept in BaseAdLoadLooper and
 * records a status for each ad in the shared status map, keyed by the ad's hashCode. It then
 * reports success and only after that forwards the list to the caller's listener.
 */
package com.jaldavan.sdk.core.base;

import android.os.Handler;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoListListener;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.core.api.ReportAdPositionApi;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.List;

public abstract class BaseAdInfoListLoadLooper<K extends BaseAdStatus, T extends ADXiluAdInfo, R extends ADXiluAdInfoListListener<T>, E extends IBaseXiluAd<R>> extends BaseAdLoadLooper<K, T, R, E> implements ADXiluAdInfoListListener<T> {

    public BaseAdInfoListLoadLooper(E e, Handler adLoadHandler) {
        super(e, adLoadHandler);
    }

    /**
     * The order of steps matters. A result that arrives after a failure, or a list for which
     * hasAdStatus returns true, is ignored. A null or empty list becomes an AD_FAILED_AD_IS_EMPTY
     * failure. Statuses are stored before the listener runs.
     */
    @Override
    public void onAdReceive(List<T> list) {
        if (isAdLoadFailed()) {
            return;
        }
        if (hasAdStatus(list)) {
            return;
        }
        if (list == null || list.isEmpty() ) {
            onAdFailed(ADXiluError.createError(getCurrentPlatform(), getCurrentPlatformPosIdStr(), ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            return;
        }
        onAdLoadSuccess();
        cleanSingleAdLoadHandler();
        for (int i = 0; i < list.size(); i++) {
            getAdStatusMap().put(list.get(i).hashCode(), getAdStatus());
        }

        ReportAdPositionApi.report("success", getPosIdStr(), list.size(), getAdType(), getGroupId(), getSceneId());

        // The platform-level success is reported only for bid positions or for positions whose
        // isRequest is false, while the position-level report above is always sent.
        if (getCurrentPlatformPosId() != null && (getCurrentPlatformPosId().isBidType() || !getCurrentPlatformPosId().isRequest())) {
            ReportApi.report(ReportApi.EVENT_SUCCESS, getPosIdStr(), list.size(), getAdType(), getCurrentPlatformPosId());
        }

        apiLoadAd();
        if (ADXiluAdUtil.canCallBack(getAd())) {
            R listener = getAdListener();
            listener.onAdReceive(list);
        }
    }
}
