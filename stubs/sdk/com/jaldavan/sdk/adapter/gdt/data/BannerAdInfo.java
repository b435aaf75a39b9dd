/* Stand-in for the ad-mediation SDK's BannerAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.adapter.ms.data.BaseAdInfo;

public class BannerAdInfo extends BaseAdInfo<ADXiluBannerAdListener, Object> implements ADXiluBannerAdInfo {
}
