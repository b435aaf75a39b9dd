/* Shared by the stand-ins for the ad-mediation SDK's bqt DrawVodAdListener, FullScreenVodAdListener and InnerNoticeAdListener (core not in the tree). */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/** Ad types this adapter does not serve: every load ends in a no-fill failure, told to the preload strategy when there is one. */
public abstract class NoFillAdListener<T extends ADXiluAdListener> extends BaseAdListener<T> {
    private PreLoadAdStrategy mPreLoadAdStrategy;

    protected NoFillAdListener(String platformPosId, T adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void onAdReceive() {
        onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "no fill");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        if (mPreLoadAdStrategy != null) mPreLoadAdStrategy.onError(new AdError(code, msg));
        else super.onAdFailed(code, msg);
    }

    public void onVideoDownloadSuccess() {
    }

    public void onVideoDownloadFailed() {
    }

    public void onLpClosed() {
    }

    @Override
    public void release() {
        super.release();
        mPreLoadAdStrategy = null;
    }
}
