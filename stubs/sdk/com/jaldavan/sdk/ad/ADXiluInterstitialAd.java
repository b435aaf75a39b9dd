/* Stand-in for the ad-mediation SDK's ADXiluInterstitialAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad;

import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import android.app.Activity;
import com.jaldavan.sdk.core.base.BaseXiluAd;

public class ADXiluInterstitialAd extends BaseXiluAd<ADXiluInterstitialAdListener> {
    private boolean mute = true;

    public ADXiluInterstitialAd(Activity activity) {
        super(activity);
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }
}
