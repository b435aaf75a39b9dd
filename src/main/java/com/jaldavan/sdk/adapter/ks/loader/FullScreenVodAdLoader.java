/*
 * Adapts a full-screen video ad request to the KsAdSDK. After null checks it parses the position
 * id, builds a scene and starts the load. A FullScreenVodAdListener carrying the position id, the
 * caller's listener and a landscape flag relays the results. The loader holds that listener only
 * so release() can release and drop it.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.ks.listener.FullScreenVodAdListener;
import com.jaldavan.sdk.adapter.ks.manager.KsadInitManager;
import com.jaldavan.sdk.adapter.ks.utils.KSPosIdUtil;

public class FullScreenVodAdLoader implements ADXiluAdapterLoader<ADXiluFullScreenVodAd, ADXiluFullScreenVodAdListener> {

    private FullScreenVodAdListener mAdListener;

    @Override
    public void loadAd(ADXiluFullScreenVodAd ad, ADXiluAdapterParams params, ADXiluFullScreenVodAdListener adListener) {
        // Any missing input ends the call silently, with no failure callback to the caller.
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
        // Only a result of 0 signals a failed parse; it is reported with code -1 and no SDK load
        // starts.
        if (posId == 0) {
            adListener.onAdFailed(ADXiluError.createError("ks", adPosId, -1, "广告位ID解析失败"));
            return;
        }
        // No adNum is set here, unlike the draw loader, so the scene keeps the builder's default
        // count.
        KsScene fullScene = new KsScene.Builder(posId).build();
        // screen orientation 2 means landscape
        mAdListener = new FullScreenVodAdListener(adPosId, adListener, 2 == params.getPlatformPosInfo().getScreenOrientation());
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(fullScene, mAdListener);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // The null check lets release() run again, or before any load, without effect.
        if (mAdListener != null) {
            mAdListener.release();
            mAdListener = null;
        }
    }
}
