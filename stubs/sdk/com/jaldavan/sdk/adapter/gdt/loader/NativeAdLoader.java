/* Stand-in for the ad-mediation SDK's NativeAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.loader;

import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.adapter.NoFillAdLoader;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;

/** This ad type is not served by the gdt adapter here: every load ends in a no-fill failure. */
public class NativeAdLoader extends NoFillAdLoader<ADXiluNativeAd, ADXiluNativeAdListener> {
    public NativeAdLoader() {
        super("gdt");
    }
}
