/*
 * Loads one native ad for an inner-notice slot. The first ad of the list is wrapped in an
 * InnerNoticeAdInfo. The ADXilu listener is then told the ad was received and is ready, one call
 * right after the other, with no separate preparation step in between. Errors go straight to
 * onAdFailed.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.ks.data.InnerNoticeAdInfo;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.List;

public class InnerNoticeAdListener extends BaseAdListener<ADXiluInnerNoticeAdListener> implements KsLoadManager.NativeAdListener {

    private InnerNoticeAdInfo mAdInfo;

    public InnerNoticeAdListener(String mPlatformPosId, ADXiluInnerNoticeAdListener mAdListener) {
        super(mPlatformPosId, mAdListener);
    }

    @Override
    public void onError(int code, String msg) {
        onAdFailed(code, msg);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
        // Unlike the other listeners here, a missing downstream listener is also reported as the
        // empty-data failure rather than skipped.
        if (getAdListener() == null || ksNativeAdList == null || ksNativeAdList.isEmpty()) {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        KsNativeAd mAdAdapter = ksNativeAdList.get(0);
        mAdInfo = new InnerNoticeAdInfo(getPlatformPosId());
        mAdInfo.setAdapterAdInfo(mAdAdapter);
        mAdInfo.setAdListener(getAdListener());
        getAdListener().onAdReceive(mAdInfo);
        // Ready follows received immediately, because a loaded native ad needs nothing further
        // before it is shown.
        getAdListener().onAdReady(mAdInfo);
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }

}
