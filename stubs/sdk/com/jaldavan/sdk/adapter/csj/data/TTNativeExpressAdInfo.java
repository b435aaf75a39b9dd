/* Stand-in for the ad-mediation SDK's TTNativeExpressAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.data;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/** Base of the csj express ads (banner): holds the network's express ad and the activity. */
public class TTNativeExpressAdInfo<T extends ADXiluAdListener> extends BaseAdInfo<T, TTNativeExpressAd> {
    private Activity mActivity;

    public TTNativeExpressAdInfo(Activity activity, String platformPosId) {
        super(platformPosId);
        mActivity = activity;
    }

    @Override
    public void releaseAdapter() {
        mActivity = null;
    }
}
