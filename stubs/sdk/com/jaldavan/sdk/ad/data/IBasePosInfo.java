/* Stand-in for the ad-mediation SDK's IBasePosInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import java.util.List;

public interface IBasePosInfo {
    String getPosId();

    String getGroupId();

    int getCompelRefresh();

    int getCompelRefreshTime();

    List<IBasePlatformPosInfo> getPlatformPosIdList();
}
