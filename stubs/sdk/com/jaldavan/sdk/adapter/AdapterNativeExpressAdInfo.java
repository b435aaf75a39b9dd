/* Shared by the stand-ins for the ad-mediation SDK's per-network NativeExpressAdInfo classes (core not in the tree). */
package com.jaldavan.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluNativeExpressAdInfo;

/** A rendered (express) native ad: the network renders nothing here, so there is no ad view. */
public interface AdapterNativeExpressAdInfo extends ADXiluNativeExpressAdInfo {
    @Override
    default boolean isNativeExpress() {
        return true;
    }

    @Override
    default View getNativeExpressAdView(ViewGroup rootView) {
        return null;
    }

    @Override
    default void render(ViewGroup parentView) {
    }
}
