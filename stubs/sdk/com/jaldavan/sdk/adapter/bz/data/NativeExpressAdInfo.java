/* Stand-in for the ad-mediation SDK's NativeExpressAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.data;

import android.view.View;

import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.AdapterNativeExpressAdInfo;

public class NativeExpressAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements AdapterNativeExpressAdInfo {
    private final String posId;
    private final View view;

    public NativeExpressAdInfo(String posId, String platformPosId, View view) {
        super(platformPosId);
        this.posId = posId;
        this.view = view;
    }
}
