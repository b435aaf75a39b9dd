/* Stand-in for the ad-mediation SDK's PreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.strategy;

import com.jaldavan.sdk.ad.data.IBaseRelease;

public interface PreLoadAdStrategy extends IBaseRelease {
}
