/* Stand-in for the ad-mediation SDK's ADXiluInnerNoticeAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import com.jaldavan.sdk.ad.data.ADXiluInnerNoticeAdInfo;

public interface ADXiluInnerNoticeAdListener extends ADXiluAdInfoListener<ADXiluInnerNoticeAdInfo> {
    default void onAdReady(ADXiluInnerNoticeAdInfo adInfo) {
    }

    default void onAdSkip(ADXiluInnerNoticeAdInfo adInfo) {
    }
}
