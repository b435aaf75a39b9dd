/* Stand-in for the ad-mediation SDK's BaseAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/**
 * Common base for bqt adapter listeners. The platform is always reported as "bqt".
 */
public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {
    private String mPlatform = "bqt";

    public BaseAdListener(String mPlatformPosId, T mAdListener) {
        super(mPlatformPosId, mAdListener);
    }

    @Override
    public String getPlatform() {
        return mPlatform;
    }

}
