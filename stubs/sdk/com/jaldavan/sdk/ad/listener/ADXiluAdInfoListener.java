/* Stand-in for the ad-mediation SDK's ADXiluAdInfoListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;

public interface ADXiluAdInfoListener<T extends ADXiluAdInfo> extends ADXiluAdListener {
    void onAdReceive(T adInfo);

    void onAdExpose(T adInfo);

    void onAdClick(T adInfo);

    void onAdClose(T adInfo);
}
