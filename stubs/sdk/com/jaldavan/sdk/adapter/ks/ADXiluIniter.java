/* Stand-in for the ad-mediation SDK's ADXiluIniter (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;

public class ADXiluIniter implements ADXiluAdapterIniter, ADXiluAdapterSetting {
}
