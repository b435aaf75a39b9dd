/*
 * Bridges the ad SDK's full-screen video callbacks to the ADXilu full-screen listener in two
 * stages. First, onFullScreenVideoResult wraps the first returned ad in a FullScreenVodAdInfo and
 * reports it as received. Then onFullScreenVideoAdLoad reports the video as cached, using that
 * same stored ad info. The mute flag is fixed at construction and passed into the ad info.
 * Failures go directly to onAdFailed.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.ks.data.FullScreenVodAdInfo;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.List;

public class FullScreenVodAdListener extends BaseAdListener<ADXiluFullScreenVodAdListener> implements KsLoadManager.FullScreenVideoAdListener {

    private FullScreenVodAdInfo mAdInfo;
    private boolean isMute;

    public FullScreenVodAdListener(String mPlatformPosId, ADXiluFullScreenVodAdListener mAdListener, boolean isMute) {
        super(mPlatformPosId, mAdListener);
        this.isMute = isMute;
    }

    @Override
    public void onError(int code, String msg) {
        onAdFailed(code, msg);
    }

    /**
     * 广告资源加载结果回调
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAdList) {
        // A null or empty result fails with the empty-data code; any ads after the first are
        // ignored.
        if (ksFullScreenVideoAdList == null || ksFullScreenVideoAdList.isEmpty()) {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        // With no downstream listener, mAdInfo stays null, so the later cache callback also stays
        // silent.
        if (getAdListener() != null) {
            KsFullScreenVideoAd mAdAdapter = ksFullScreenVideoAdList.get(0);
            mAdInfo = new FullScreenVodAdInfo(getPlatformPosId(), isMute);
            mAdInfo.setAdapterAdInfo(mAdAdapter);
            mAdInfo.setAdListener(getAdListener());
            // onVideoCache is sent from onFullScreenVideoAdLoad, once the video is cached.
            getAdListener().onAdReceive(mAdInfo);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAdList) {
        // Nothing is sent if the result callback has not yet produced an ad info or release has
        // already cleared it. The list passed to this method is not read.
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onVideoCache(mAdInfo);
        }
    }

    @Override
    public void release() {
        // After this, a late cache callback finds mAdInfo null and is ignored.
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }

}
