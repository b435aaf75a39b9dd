/*
 * Adapts a draw-style video ad request to the KsAdSDK. It checks the ad and params, parses the
 * numeric position id and requires a positive expected size from the ad's local extra params. It
 * then passes a scene to the SDK's load manager. Results come back through a DrawVodAdListener
 * built from the size, position id and caller's listener, and the loader keeps that listener so
 * release() can release it. Missing inputs end the call silently, while a bad id or size is
 * reported through onAdFailed with code -1 under platform "ks".
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.ks.listener.DrawVodAdListener;
import com.jaldavan.sdk.adapter.ks.manager.KsadInitManager;
import com.jaldavan.sdk.adapter.ks.utils.KSPosIdUtil;

public class DrawVodAdLoader implements ADXiluAdapterLoader<ADXiluDrawVodAd, ADXiluDrawVodAdListener> {

    private DrawVodAdListener mAdListener;

    @Override
    public void loadAd(ADXiluDrawVodAd ad, ADXiluAdapterParams params, ADXiluDrawVodAdListener adListener) {
        // A released ad, null params, a missing platform or position info, or a null listener ends
        // the call without any callback, so the caller hears nothing in these cases.
        if (ad.isReleased()) {
            return;
        }
        if (params == null) {
            return;
        }
        if (params.getPlatform() == null) {
            return;
        }
        if (params.getPlatformPosInfo() == null) {
            return;
        }
        if (adListener == null) {
            return;
        }
        KsadInitManager.getInstance().resetAppId();
        String adPosId = params.getPlatformPosInfo().getPlatformPosId();
        long posId = KSPosIdUtil.parsePlatformId(adPosId);
        // A parse result of 0 is treated as an unusable id, so position 0 can never be requested;
        // the failure is reported and no SDK load starts.
        if (posId == 0) {
            adListener.onAdFailed(ADXiluError.createError("ks", adPosId, -1, "广告位ID解析失败"));
            return;
        }
        ADXiluExtraParams extraParams = ad.getLocalExtraParams();
        // Template draw ads need an expected size, so a null extra params or a null size fails
        // here before any SDK call.
        if (extraParams == null || extraParams.getAdSize() == null) {
            adListener.onAdFailed(ADXiluError.createError("ks", adPosId, -1, "快手DrawVod模板广告需要设置预期的size，请通过ADXiluDrawVodAd的setLocalExtraParams()方法进行相关设置"));
            return;
        }
        ADXiluAdSize adSize = extraParams.getAdSize();
        // Both dimensions must be positive; for example, width 1080 with height 0 fails here.
        if (adSize.getWidth() <= 0 || adSize.getHeight() <= 0) {
            adListener.onAdFailed(ADXiluError.createError("ks", adPosId, -1, "快手DrawVod模板广告ADXiluAdSize中的宽高都必须大于0"));
            return;
        }
        // The ad count comes straight from params.getCount(), with no range check at this point.
        KsScene drawScene = new KsScene.Builder(posId).adNum(params.getCount()).build();
        // Kept in the field that release() reads, so the listener that receives SDK results can
        // later be released.
        mAdListener = new DrawVodAdListener(adSize, adPosId, adListener);
        KsAdSDK.getLoadManager().loadDrawAd(drawScene, mAdListener);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // The null check lets release() run more than once, or before any load, without effect.
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
