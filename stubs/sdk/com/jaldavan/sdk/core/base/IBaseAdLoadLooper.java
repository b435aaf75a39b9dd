/* Stand-in for the ad-mediation SDK's IBaseAdLoadLooper (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

import com.jaldavan.sdk.ad.data.IBaseRelease;

public interface IBaseAdLoadLooper extends IBaseRelease {
    void loadAd(String posId, int count);
}
