/* Stand-in for the ad-mediation SDK's ADXiluParallelCallback (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.parallel.interf;

public interface ADXiluParallelCallback {
    void onSuccess();

    void onFailed(String platform, String msg);
}
