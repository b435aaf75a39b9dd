/* Stand-in for the ad-mediation SDK's NativeExpressAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.data;

import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.data.ADXiluNativeExpressAdInfo;

public class NativeExpressAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements ADXiluNativeExpressAdInfo {
}
