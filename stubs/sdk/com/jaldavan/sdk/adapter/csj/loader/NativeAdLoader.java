/* Stand-in for the ad-mediation SDK's NativeAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;

public class NativeAdLoader implements ADXiluAdapterLoader<ADXiluNativeAd, ADXiluNativeAdListener> {
}
