/* Stand-in for the ad-mediation SDK's ADXiluIniter (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks;

import android.text.TextUtils;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniterExtParams;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;
import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.adapter.ks.loader.DrawVodAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.FullScreenVodAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.InnerNoticeAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.InterstitialAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.NativeAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.RewardVodAdLoader;
import com.jaldavan.sdk.adapter.ks.loader.SplashAdLoader;
import com.jaldavan.sdk.adapter.ks.manager.KsadInitManager;
import com.jaldavan.sdk.shell.Constants;

import java.util.Arrays;
import java.util.List;

/** Entry of the ks adapter: inits the network once and hands out its loaders by ad type. */
public class ADXiluIniter implements ADXiluAdapterIniter, ADXiluAdapterSetting {
    public static final String PLATFORM = "ks";
    private static boolean mInited;

    public static void setInited(boolean inited) {
        mInited = inited;
    }

    @Override
    public void init(IBasePlatformInfo platformInfo, ADXiluAdapterIniterExtParams extParams) {
        if (mInited || platformInfo == null || TextUtils.isEmpty(platformInfo.getAppId())) return;
        KsadInitManager.getInstance().setAppId(platformInfo.getAppId());
        KsadInitManager.getInstance().init();
    }

    @Override
    public boolean inited() {
        return mInited;
    }

    @Override
    public ADXiluAdapterLoader getXiluAdapterLoader(String adType) {
        if ("splash".equals(adType)) return new SplashAdLoader();
        if ("feed".equals(adType)) return new NativeAdLoader();
        if ("interstitial".equals(adType)) return new InterstitialAdLoader();
        if ("rewardedVideo".equals(adType)) return new RewardVodAdLoader();
        if ("fullscreenvod".equals(adType)) return new FullScreenVodAdLoader();
        if ("drawvod".equals(adType)) return new DrawVodAdLoader();
        if ("innernoticead".equals(adType)) return new InnerNoticeAdLoader();
        return null;
    }

    @Override
    public List<String> getSupportADXiluSdkVersions() {
        return Arrays.asList(Constants.SUPPORTED_SDK_VERSIONS[0]);
    }

    @Override
    public String getAdapterVersion() {
        return "ks";
    }

    @Override
    public void setPersonalizedAdEnabled(boolean enabled) {
    }
}
