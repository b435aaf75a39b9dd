/* Stand-in for the ad-mediation SDK's ADXiluAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.error.ADXiluError;

public interface ADXiluAdListener {
    void onAdFailed(ADXiluError error);
}
