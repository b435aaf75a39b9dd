/* Stand-in for the ad-mediation SDK's FullScreenVodAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import android.app.Activity;

import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;

/** Holds the network's loaded ad; showing it only marks it shown (the placeholder networks have nothing to play). */
public class FullScreenVodAdInfo extends BaseAdInfo<ADXiluFullScreenVodAdListener, Object> implements ADXiluFullScreenVodAdInfo {

    public FullScreenVodAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public void showFullScreenVod(Activity activity) {
        if (activity != null && isReady() && !hasShown()) isShown = true;
    }
}
