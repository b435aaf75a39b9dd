/* Stand-in for the ad-mediation SDK's DrawVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;

import java.util.List;

/** Draw video ads are not served by this adapter: every load ends in a no-fill failure. */
public class DrawVodAdListener extends BaseAdListener<ADXiluDrawVodAdListener> implements BaiduNativeManager.ExpressAdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;

    public DrawVodAdListener(int count, String platformPosId, ADXiluDrawVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void onAdReceive() {
        onAdFailed(-20110, "no fill");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        if (mPreLoadAdStrategy != null) mPreLoadAdStrategy.onError(new AdError(code, msg));
        else super.onAdFailed(code, msg);
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> ads) {
        onAdReceive();
    }

    @Override
    public void onNativeFail(int code, String msg, ExpressResponse ad) {
        onAdFailed(code, msg);
    }

    @Override
    public void onNoAd(int code, String msg, ExpressResponse ad) {
        onAdFailed(code, msg);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void release() {
        super.release();
        mPreLoadAdStrategy = null;
    }
}
