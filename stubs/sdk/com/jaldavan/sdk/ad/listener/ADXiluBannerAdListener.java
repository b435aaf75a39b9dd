/* Stand-in for the ad-mediation SDK's ADXiluBannerAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;

public interface ADXiluBannerAdListener extends ADXiluAdInfoListener<ADXiluAdInfo> {
}
