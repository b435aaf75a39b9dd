/* Stand-in for the ad-mediation SDK's ADXiluAdInfoSkipListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;

public interface ADXiluAdInfoSkipListener<T extends ADXiluAdInfo> extends ADXiluAdInfoListener<T> {
    void onAdSkip(T adInfo);
}
