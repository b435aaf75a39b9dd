/* Stand-in for the ad-mediation SDK's SplashZoomOutAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import android.app.Activity;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;

/** The zoom-out splash: the placeholder network has no zoom-out, so it behaves as the plain splash. */
public class SplashZoomOutAdListener extends SplashAdListener {
    public SplashZoomOutAdListener(ADXiluSplashAd ad, Activity activity, ADXiluSplashAdContainer container, String platformPosId, ADXiluSplashAdListener listener, PreLoadAdStrategy preLoadAdStrategy) {
        super(ad, container, platformPosId, listener, 0, preLoadAdStrategy);
    }
}
