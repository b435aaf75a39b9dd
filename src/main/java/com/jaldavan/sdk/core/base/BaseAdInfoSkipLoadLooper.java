/*
 * Single-ad looper that adds skip handling on top of BaseAdInfoLoadLooper. It uses the
 * SkipAdStatus entries in the status map to remember whether each ad has already been skipped.
 */
package com.jaldavan.sdk.core.base;

import android.os.Handler;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoSkipListener;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.model.SkipAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public abstract class BaseAdInfoSkipLoadLooper<K extends SkipAdStatus, T extends ADXiluAdInfo, R extends ADXiluAdInfoSkipListener<T>, E extends IBaseXiluAd<R>> extends BaseAdInfoLoadLooper<K, T, R, E> implements ADXiluAdInfoSkipListener<T> {

    public BaseAdInfoSkipLoadLooper(E e, Handler adLoadHandler) {
        super(e, adLoadHandler);
    }

    /**
     * Handles a skip at most once per ad: the flag is set before the close report and the listener
     * call, so repeated skip callbacks are ignored. Ads that have no cached status are also
     * ignored.
     */
    @Override
    public void onAdSkip(T ad) {
        SkipAdStatus skipAdStatus = (SkipAdStatus) getAdStatus(ad);
        if (ad == null || getAdStatusMap() == null || skipAdStatus == null) {
            return;
        }
        if (skipAdStatus.isAdSkip() || shouldIgnoreSkip(skipAdStatus)) {
            return;
        }
        skipAdStatus.setAdSkip(true);
        ReportApi.report(ReportApi.EVENT_CLOSE, getPosIdStr(),1, getAdType(), getCurrentPlatformPosId());
        if (ADXiluAdUtil.canCallBack(getAd())) {
            R listener = getAdListener();
            listener.onAdSkip(ad);
        }
    }

    /**
     * Returns false by default; a subclass can return true to suppress both the close report and
     * the listener callback for a given status.
     */
    public boolean shouldIgnoreSkip(SkipAdStatus skipAdStatus) {
        return false;
    }
}
