/* Stand-in for the ad-mediation SDK's ADXiluNativeAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;

public interface ADXiluNativeAdListener extends ADXiluAdInfoListListener<ADXiluNativeAdInfo> {
    default void onRenderFailed(ADXiluNativeAdInfo adInfo, ADXiluError error) {
    }
}
