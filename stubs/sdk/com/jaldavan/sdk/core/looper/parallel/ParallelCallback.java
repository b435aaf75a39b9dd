/* Stand-in for the ad-mediation SDK's ParallelCallback (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.looper.parallel;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;

public interface ParallelCallback {
    void onSuccess(IBasePlatformPosInfo platformPosInfo);

    void onFailed();
}
