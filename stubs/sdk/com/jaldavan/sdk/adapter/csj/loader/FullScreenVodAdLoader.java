/* Stand-in for the ad-mediation SDK's FullScreenVodAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.adapter.NoFillAdLoader;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class FullScreenVodAdLoader extends NoFillAdLoader<ADXiluFullScreenVodAd, ADXiluFullScreenVodAdListener> {
    public FullScreenVodAdLoader() {
        super("csj");
    }
}
