/* Stand-in for the ad-mediation SDK's RewardVodAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.ADXiluRewardVodAd;
import com.jaldavan.sdk.ad.adapter.NoFillAdLoader;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class RewardVodAdLoader extends NoFillAdLoader<ADXiluRewardVodAd, ADXiluRewardVodAdListener> {
    public RewardVodAdLoader() {
        super("csj");
    }
}
