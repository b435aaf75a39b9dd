/* Stand-in for the ad-mediation SDK's ADXiluParallelManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.parallel.manager;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.core.base.BaseAdLoadLooper;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;

/** No parallel loading here: no platform gets a controller, so a parallel round ends on its timer. */
public class ADXiluParallelManager {
    private static final ADXiluParallelManager INSTANCE = new ADXiluParallelManager();

    public static ADXiluParallelManager getInstance() {
        return INSTANCE;
    }

    public ParallelAdLoadController getParallelAdLoadController(BaseAdLoadLooper looper, String adType, IBasePlatformPosInfo platformPosInfo) {
        return null;
    }
}
