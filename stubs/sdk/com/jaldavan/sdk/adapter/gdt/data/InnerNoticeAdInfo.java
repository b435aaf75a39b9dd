/* Stand-in for the ad-mediation SDK's InnerNoticeAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import android.app.Activity;

import com.jaldavan.sdk.ad.data.ADXiluInnerNoticeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;

/** Holds the network's loaded ad; showing it only marks it shown (the placeholder networks have nothing to play). */
public class InnerNoticeAdInfo extends BaseAdInfo<ADXiluInnerNoticeAdListener, Object> implements ADXiluInnerNoticeAdInfo {

    public InnerNoticeAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public void showInnerNoticeAd(Activity activity) {
        if (activity != null && isReady() && !hasShown()) isShown = true;
    }
}
