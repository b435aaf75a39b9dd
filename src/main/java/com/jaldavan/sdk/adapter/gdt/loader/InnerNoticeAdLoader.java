/*
 * Loads a single in-app notice ad through NativeUnifiedAD. The ad is built on the SDK-wide context
 * from ADXiluSdk, not on the ad's activity. The caller's listener is wrapped in an
 * InnerNoticeAdListener, which is kept in a field only so release can reach it. onResumed and
 * onPaused do nothing.
 */
package com.jaldavan.sdk.adapter.gdt.loader;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.ADXiluInnerNoticeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.InnerNoticeAdListener;
import com.jaldavan.sdk.adapter.gdt.utils.AdPositionUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class InnerNoticeAdLoader implements ADXiluAdapterLoader<ADXiluInnerNoticeAd, ADXiluInnerNoticeAdListener> {

    private InnerNoticeAdListener mAdListener;

    @Override
    public void loadAd(ADXiluInnerNoticeAd ad, ADXiluAdapterParams params, ADXiluInnerNoticeAdListener listener) {
        // Any missing input ends the call silently.
        if (ADXiluAdUtil.isReleased(ad) || params == null || params.getPlatformPosInfo() == null || listener == null) {
            return;
        }
        // No activity is needed; if the SDK has no context yet, the load is skipped without a
        // callback.
        Context globalContext = ADXiluSdk.getInstance().getContext();
        if (globalContext == null) {
            return;
        }
        IBasePlatformPosInfo platformPosInfo = params.getPlatformPosInfo();
        mAdListener = new InnerNoticeAdListener(platformPosInfo.getPlatformPosId(), listener);
        NativeUnifiedAD gdtNativeUnifiedAD = new NativeUnifiedAD(globalContext, AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mAdListener);
        // This always asks for exactly one ad and ignores params.getCount().
        gdtNativeUnifiedAD.loadData(1);
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void release() {
        // Only the wrapper is released, because the NativeUnifiedAD lives in a local and is not
        // kept.
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
