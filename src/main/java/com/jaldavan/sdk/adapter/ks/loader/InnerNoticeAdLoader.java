/*
 * Requests a single native ad from the KsAdSDK for an in-app notice. After checks it parses the
 * position id and passes a one-ad scene to loadNativeAd. An InnerNoticeAdListener relays results
 * to the caller's listener. Unlike the sibling loaders it neither calls resetAppId nor checks the
 * platform, and it tests release through ADXiluAdUtil.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluInnerNoticeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.ks.listener.InnerNoticeAdListener;
import com.jaldavan.sdk.adapter.ks.utils.KSPosIdUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class InnerNoticeAdLoader implements ADXiluAdapterLoader<ADXiluInnerNoticeAd, ADXiluInnerNoticeAdListener> {

    private InnerNoticeAdListener mAdListener;

    @Override
    public void loadAd(ADXiluInnerNoticeAd ad, ADXiluAdapterParams params, ADXiluInnerNoticeAdListener adListener) {
        // A released ad, null params, missing position info or a null listener ends the call
        // silently.
        if (ADXiluAdUtil.isReleased(ad)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (params.getPlatformPosInfo() == null) {
            return;
        }
        if (adListener == null) {
            return;
        }
        IBasePlatformPosInfo posInfo = params.getPlatformPosInfo();
        long posId = KSPosIdUtil.parsePlatformId(posInfo.getPlatformPosId());
        // A parsed id of 0 counts as failure and is reported with code -1 before any SDK request.
        if (posId == 0) {
            adListener.onAdFailed(ADXiluError.createError("ks", posInfo.getPlatformPosId(), -1, "广告位ID解析失败"));
            return;
        }
        mAdListener = new InnerNoticeAdListener(posInfo.getPlatformPosId(), adListener);
        // The ad count is fixed at 1 whatever the params carry.
        KsScene nativeScene = new KsScene.Builder(posId).adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(nativeScene, mAdListener);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // Safe to repeat: a second call, or one before any load, finds the field null and does
        // nothing.
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
