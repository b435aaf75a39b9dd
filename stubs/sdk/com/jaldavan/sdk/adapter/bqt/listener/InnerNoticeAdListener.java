/* Stand-in for the ad-mediation SDK's InnerNoticeAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;

import java.util.List;

/** In-app notice ads are not served by this adapter. */
public class InnerNoticeAdListener extends NoFillAdListener<ADXiluInnerNoticeAdListener> implements BaiduNativeManager.FeedAdListener {
    public InnerNoticeAdListener(String platformPosId, ADXiluInnerNoticeAdListener adListener) {
        super(platformPosId, adListener, null);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        onAdReceive();
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse ad) {
        onAdFailed(code, msg);
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse ad) {
        onAdFailed(code, msg);
    }
}
