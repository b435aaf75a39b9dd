/* Stand-in for the ad-mediation SDK's BaseAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/**
 * Common base for csj adapter listeners. The platform is always reported as "csj".
 */
public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {
    private String mPlatform = "csj";

    public BaseAdListener(String mPlatformPosId, T mAdListener) {
        super(mPlatformPosId, mAdListener);
    }

    @Override
    public String getPlatform() {
        return mPlatform;
    }

}
