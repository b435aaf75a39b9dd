/* Stand-in for the ad-mediation SDK's ADXiluAdapterSetting (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

public interface ADXiluAdapterSetting {
    void setPersonalizedAdEnabled(boolean enabled);
}
