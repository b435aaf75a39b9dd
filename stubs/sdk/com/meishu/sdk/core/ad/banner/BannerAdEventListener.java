/* Stand-in for the Meishu ad SDK's BannerAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface BannerAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(IBannerAd ad);
}
