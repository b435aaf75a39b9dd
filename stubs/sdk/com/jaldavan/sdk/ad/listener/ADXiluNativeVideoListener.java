/* Stand-in for the ad-mediation SDK's ADXiluNativeVideoListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;

public interface ADXiluNativeVideoListener {
    default void onVideoStart(ADXiluNativeAdInfo adInfo) {
    }

    default void onVideoPause(ADXiluNativeAdInfo adInfo) {
    }

    default void onVideoComplete(ADXiluNativeAdInfo adInfo) {
    }

    default void onVideoError(ADXiluNativeAdInfo adInfo, ADXiluError error) {
    }
}
