/* Stand-in for the ad-mediation SDK's ADXiluFullScreenVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;

public interface ADXiluFullScreenVodAdListener extends ADXiluAdInfoListener<ADXiluFullScreenVodAdInfo> {
    default void onVideoCache(ADXiluFullScreenVodAdInfo adInfo) {
    }

    default void onVideoComplete(ADXiluFullScreenVodAdInfo adInfo) {
    }

    default void onVideoError(ADXiluFullScreenVodAdInfo adInfo, ADXiluError error) {
    }
}
