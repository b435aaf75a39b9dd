/* Stand-in for the ad-mediation SDK's LooperSortOrder (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.looper.bid;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

import java.util.List;

public interface LooperSortOrder {
    void sortList(IBasePosInfo posInfo, List<IBasePlatformPosInfo> list, String sceneId, IBaseXiluAd ad, ADXiluAdListener adListener);
}
