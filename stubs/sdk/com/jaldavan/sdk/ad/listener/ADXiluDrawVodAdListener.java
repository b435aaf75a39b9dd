/* Stand-in for the ad-mediation SDK's ADXiluDrawVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;

public interface ADXiluDrawVodAdListener extends ADXiluAdInfoListListener<ADXiluDrawVodAdInfo> {
    default void onRenderFailed(ADXiluDrawVodAdInfo adInfo, ADXiluError error) {
    }
}
