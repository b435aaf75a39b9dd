/* Stand-in for the ad-mediation SDK's ADXiluRewardVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;

public interface ADXiluRewardVodAdListener extends ADXiluAdInfoSkipListener<ADXiluRewardVodAdInfo> {
    @Override
    default void onAdSkip(ADXiluRewardVodAdInfo adInfo) {
    }

    default void onReward(ADXiluRewardVodAdInfo adInfo) {
    }

    default void onVideoCache(ADXiluRewardVodAdInfo adInfo) {
    }

    default void onVideoComplete(ADXiluRewardVodAdInfo adInfo) {
    }

    default void onVideoError(ADXiluRewardVodAdInfo adInfo, ADXiluError error) {
    }
}
