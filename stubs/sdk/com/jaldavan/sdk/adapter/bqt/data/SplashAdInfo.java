/* Stand-in for the ad-mediation SDK's SplashAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.data;

import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;

public class SplashAdInfo extends BaseAdInfo<ADXiluSplashAdListener, Object> implements ADXiluSplashAdInfo {
    public SplashAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public void showSplash(ADXiluSplashAdContainer container) {
        if (container != null && isReady() && !hasShown()) isShown = true;
    }
}
