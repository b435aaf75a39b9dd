/* Stand-in for the ad-mediation SDK's InnerNoticeAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;

import java.util.List;

/** In-app notice ads are not served by this adapter: every load ends in a no-fill failure. */
public class InnerNoticeAdListener extends BaseAdListener<ADXiluInnerNoticeAdListener> implements BaiduNativeManager.FeedAdListener {

    public InnerNoticeAdListener(String platformPosId, ADXiluInnerNoticeAdListener adListener) {
        super(platformPosId, adListener);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        onAdFailed(-20110, "no fill");
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse ad) {
        onAdFailed(code, msg);
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse ad) {
        onAdFailed(code, msg);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }
}
