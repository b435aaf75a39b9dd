/* Stand-in for the ad-mediation SDK's ADXiluSplashAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;

public interface ADXiluSplashAdInfo extends ADXiluAdInfo {
    void showSplash(ADXiluSplashAdContainer container);
}
