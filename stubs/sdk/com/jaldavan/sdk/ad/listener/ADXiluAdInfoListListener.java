/* Stand-in for the ad-mediation SDK's ADXiluAdInfoListListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import java.util.List;

public interface ADXiluAdInfoListListener<T extends ADXiluAdInfo> extends ADXiluAdListener {
    void onAdReceive(List<T> adInfos);

    void onAdExpose(T adInfo);

    void onAdClick(T adInfo);

    void onAdClose(T adInfo);
}
