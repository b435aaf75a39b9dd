/*
 * Loads draw-style video ads through NativeUnifiedAD, but only once the caller has set a positive
 * expected width and height on the ad. loadAd checks its inputs and reports size problems to the
 * caller's listener. It then wraps that listener, with the size and position id, in a
 * DrawVodAdListener and asks NativeUnifiedAD for params.getCount() ads. That wrapper stays in a
 * field so onResumed can forward to it and release can drop it. onPaused does nothing.
 */
package com.jaldavan.sdk.adapter.gdt.loader;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.DrawVodAdListener;
import com.jaldavan.sdk.adapter.gdt.utils.AdPositionUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class DrawVodAdLoader implements ADXiluAdapterLoader<ADXiluDrawVodAd, ADXiluDrawVodAdListener> {

    private DrawVodAdListener mAdListener;

    @Override
    public void loadAd(ADXiluDrawVodAd ad, ADXiluAdapterParams params, ADXiluDrawVodAdListener listener) {
        // Any missing input ends the call silently, and the listener is not told.
        if (ADXiluAdUtil.isReleased(ad) || params == null || params.getPlatformPosInfo() == null || listener == null) {
            return;
        }
        IBasePlatformPosInfo platformPosInfo = params.getPlatformPosInfo();
        ADXiluExtraParams adExtraParams = ad.getLocalExtraParams();
        // The size is read from the ad's local extra params, not from the adapter params; a
        // missing size is reported with code -1 and the platform position id.
        if (adExtraParams == null || adExtraParams.getAdSize() == null) {
            listener.onAdFailed(ADXiluError.createError("gdt", platformPosInfo.getPlatformPosId(), -1, "优量汇（广点通）DrawVod模板广告需要设置预期的size，请通过ADXiluDrawVodAd的setLocalExtraParams()方法进行相关设置"));
            return;
        }
        ADXiluAdSize adSize = adExtraParams.getAdSize();
        // Both sides must be strictly positive, so a 720 x 0 size is rejected here with code -1.
        if (adSize.getWidth() <=0 || adSize.getHeight() <= 0) {
            listener.onAdFailed(ADXiluError.createError("gdt", platformPosInfo.getPlatformPosId(), -1, "优量汇（广点通）DrawVod模板广告ADXiluAdSize中的宽高都必须大于0"));
            return;
        }

        // The wrapper must exist before NativeUnifiedAD is built, because the constructor takes
        // it.
        mAdListener = new DrawVodAdListener(adSize.getWidth(), adSize.getHeight(), platformPosInfo.getPlatformPosId(), listener);
        // The raw position id is parsed by AdPositionUtil before it reaches the platform.
        NativeUnifiedAD gdtNativeUnifiedAD = new NativeUnifiedAD(ad.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mAdListener);
        gdtNativeUnifiedAD.loadData(params.getCount());
    }

    @Override
    public void onResumed() {
        if (mAdListener != null) {
            mAdListener.resume();
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void release() {
        // Clearing the field makes a repeated release harmless, and onResumed does nothing until
        // the next load.
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
