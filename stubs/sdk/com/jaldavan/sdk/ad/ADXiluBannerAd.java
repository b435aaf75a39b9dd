/* Stand-in for the ad-mediation SDK's ADXiluBannerAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad;

import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import android.app.Activity;
import com.jaldavan.sdk.core.base.BaseXiluAd;

public class ADXiluBannerAd extends BaseXiluAd<ADXiluBannerAdListener> {
    public ADXiluBannerAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "banner";
    }
}
