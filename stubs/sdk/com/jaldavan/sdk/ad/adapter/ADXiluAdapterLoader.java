/* Stand-in for the ad-mediation SDK's ADXiluAdapterLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

public interface ADXiluAdapterLoader<A extends IBaseXiluAd, L extends ADXiluAdListener> extends IBaseRelease {
    void loadAd(A ad, ADXiluAdapterParams adapterParams, L listener);

    void onPaused();

    void onResumed();
}
