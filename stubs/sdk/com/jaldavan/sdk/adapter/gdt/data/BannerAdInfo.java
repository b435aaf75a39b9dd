/* Stand-in for the ad-mediation SDK's BannerAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;

/** Holds the network's loaded ad; showing it only marks it shown (the placeholder networks have nothing to play). */
public class BannerAdInfo extends BaseAdInfo<ADXiluBannerAdListener, Object> implements ADXiluBannerAdInfo {
    private final int width;
    private final int height;

    public BannerAdInfo(String platformPosId, int width, int height) {
        super(platformPosId);
        this.width = width;
        this.height = height;
    }

    public void setBidEcpm(int ecpm) {
        setBidECPMCent(ecpm);
    }

    @Override
    public void showBanner(ViewGroup container) {
        if (container != null && isReady() && !hasShown()) isShown = true;
    }
}
