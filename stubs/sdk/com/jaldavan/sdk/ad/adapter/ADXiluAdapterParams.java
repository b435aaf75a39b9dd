/* Stand-in for the ad-mediation SDK's ADXiluAdapterParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;

public class ADXiluAdapterParams {
    private final IBasePlatformPosInfo platformPosInfo;
    private final IBasePlatformInfo platform;
    private final boolean reward;
    private final int count;
    private final String posId;

    public ADXiluAdapterParams(IBasePlatformPosInfo platformPosInfo, IBasePlatformInfo platform, boolean reward, int count, String posId) {
        this.platformPosInfo = platformPosInfo;
        this.platform = platform;
        this.reward = reward;
        this.count = count;
        this.posId = posId;
    }

    public IBasePlatformPosInfo getPlatformPosInfo() {
        return platformPosInfo;
    }

    public IBasePlatformInfo getPlatform() {
        return platform;
    }

    public int getCount() {
        return count;
    }

    public String getPosId() {
        return posId;
    }
}
