/* Stand-in for the ad-mediation SDK's SplashAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.NoFillAdLoader;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class SplashAdLoader extends NoFillAdLoader<ADXiluSplashAd, ADXiluSplashAdListener> {
    public SplashAdLoader() {
        super("csj");
    }
}
