/* Stand-in for the ad-mediation SDK's ADXiluDrawVodVideoListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;

public interface ADXiluDrawVodVideoListener {
    default void onVideoStart(ADXiluDrawVodAdInfo adInfo) {
    }

    default void onVideoPause(ADXiluDrawVodAdInfo adInfo) {
    }

    default void onVideoComplete(ADXiluDrawVodAdInfo adInfo) {
    }

    default void onVideoError(ADXiluDrawVodAdInfo adInfo, ADXiluError error) {
    }
}
