/* Stand-in for the ad-mediation SDK's ADXiluAdAppInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import com.jaldavan.sdk.ad.entity.ADXiluAppInfo;

public interface ADXiluAdAppInfo {
    ADXiluAppInfo getAppInfo();
}
