/* Stand-in for the ad-mediation SDK's ADXiluInterstitialAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad;

import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.core.base.BaseXiluAd;

public class ADXiluInterstitialAd extends BaseXiluAd<ADXiluInterstitialAdListener> {
}
