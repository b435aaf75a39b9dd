/* Stand-in for the ad-mediation SDK's ParallelAdLoadController (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.parallel.interf;

public interface ParallelAdLoadController {
    void parallelLoad(ADXiluPreLoadParams params, String adType, ADXiluParallelCallback callback);
}
