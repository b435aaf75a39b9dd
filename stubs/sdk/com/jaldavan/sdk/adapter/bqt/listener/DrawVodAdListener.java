/* Stand-in for the ad-mediation SDK's DrawVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;

import java.util.List;

/** Draw video ads are not served by this adapter. */
public class DrawVodAdListener extends NoFillAdListener<ADXiluDrawVodAdListener> implements BaiduNativeManager.ExpressAdListener {
    public DrawVodAdListener(int count, String platformPosId, ADXiluDrawVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener, preLoadAdStrategy);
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
}
