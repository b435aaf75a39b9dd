/* Stand-in for the ad-mediation SDK's NativeExpressAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluNativeExpressAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;

/** A rendered (express) native ad: the network renders nothing here, so there is no ad view. */
public class NativeExpressAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements ADXiluNativeExpressAdInfo {
    private final boolean mute;

    public NativeExpressAdInfo(String platformPosId, boolean mute) {
        super(platformPosId);
        this.mute = mute;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup rootView) {
        return null;
    }

    @Override
    public void render(ViewGroup parentView) {
    }
}
