/* Stand-in for the ad-mediation SDK's BannerAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.ADXiluBannerAd;
import com.jaldavan.sdk.ad.adapter.NoFillAdLoader;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class BannerAdLoader extends NoFillAdLoader<ADXiluBannerAd, ADXiluBannerAdListener> {
    public BannerAdLoader() {
        super("csj");
    }
}
