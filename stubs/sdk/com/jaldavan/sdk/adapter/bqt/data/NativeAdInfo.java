/* Stand-in for the ad-mediation SDK's NativeAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.data;

import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.data.ADXiluNativeFeedAdInfo;

public class NativeAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements ADXiluNativeFeedAdInfo {
}
