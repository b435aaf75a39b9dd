/* Stand-in for the ad-mediation SDK's NativeExpressAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.data;

import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.AdapterNativeExpressAdInfo;

public class NativeExpressAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements AdapterNativeExpressAdInfo {
    private final String posId;
    private final boolean mute;

    public NativeExpressAdInfo(String posId, String platformPosId, boolean mute) {
        super(platformPosId);
        this.posId = posId;
        this.mute = mute;
    }
}
