/* Stand-in for the Meishu ad SDK's FullScreenAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface FullScreenAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(IFullScreenVideoAd ad);
}
