/*
 * Initializes the GDT SDK once from a YDAdConfig, then turns each load request into a new GDT
 * loader object that loads right away. initialize copies the config's permission flags into
 * GlobalSetting and MultiProcessFlag before calling GDTAdSdk.init. It also stores the application
 * context that the reward video, native and feed loaders use, while the splash, banner and
 * interaction loaders take the caller's context. No load method checks whether initialization ran.
 */
package com.sdk.ad.gdt;

import adsdk.AdAppInfo;
import adsdk.AdSlot;
import adsdk.BannerAd;
import adsdk.BaseAdImpl;
import adsdk.FeedExpressAd;
import adsdk.GdtBannerAdLoader;
import adsdk.GdtFeedExpressAdLoader;
import adsdk.GdtInteractionAdLoader;
import adsdk.GdtNativeAdLoader;
import adsdk.GdtRewardVideoAdLoader;
import adsdk.GdtSplashAdLoader;
import adsdk.InteractionAd;
import adsdk.NativeAd;
import adsdk.RewardVideoAd;
import adsdk.SplashAd;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sdk.export.ad.YDAdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通sdk统一实现
 */
public class GDTAdImpl extends BaseAdImpl {

    private static final String TAG = "GDTAdImpl";

    private boolean mInited = false;

    private Context appContext;

    @Override
    public void initialize(Context appContext, AdAppInfo appId, YDAdConfig config) {
        // Only the first call gets past here. The flag is set before the null check, so a first
        // call with a null appId or config never reaches GDTAdSdk.init, and every later call also
        // returns here.
        if (mInited) return;
        mInited = true;
        this.appContext = appContext;
        if (appId == null || config == null) return;
        MultiProcessFlag.setMultiProcess(config.isSupportMultiProcess());
        GlobalSetting.setEnableCollectAppInstallStatus(config.isCanReadInstalledPackages());
        // 隐私信息获取
        Map<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put("cell_id", config.isCanUseLocation());//是否可以读取基站信息。
        privacyInfo.put("mac_address", config.isCanUseWifiState());//是否可以读取mac地址。
        privacyInfo.put("device_id", config.isCanUsePhoneState());//是否可以读取设备imei信息。
        privacyInfo.put("android_id", config.isCanUseAndroidId());//是否可以读取androidID。
        // This key and the next read the same isCanUseIPAddress value.
        privacyInfo.put("mipaddr", config.isCanUseIPAddress());
        privacyInfo.put("wipaddr", config.isCanUseIPAddress());
        // The privacy map and the conversion map are pushed before GDTAdSdk.init, so both settings
        // are in place when the SDK starts.
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        // 转化优化信息
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("soate", config.isCanSoate());
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        GDTAdSdk.init(appContext, appId.getAppId());
    }

    @Override
    public void loadSplashAd(Context context, AdSlot adSlot, SplashAd.Listener splashListener) {
        GdtSplashAdLoader iAd = new GdtSplashAdLoader(context, adSlot, splashListener);
        iAd.load();
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAd.Listener rewardListener) {
        // This uses the stored appContext, not the context parameter, so a call made before
        // initialize passes null to the loader.
        GdtRewardVideoAdLoader iAd = new GdtRewardVideoAdLoader(appContext, adSlot, rewardListener);
        iAd.load();
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSlot adSlot, BannerAd.Listener bannerListener) {
        GdtBannerAdLoader iAd = new GdtBannerAdLoader(context, adSlot, bannerListener);
        iAd.load();
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAd.Listener nativeListener) {
        GdtNativeAdLoader iAd = new GdtNativeAdLoader(appContext, adSlot, nativeListener);
        iAd.load();
    }

    @Override
    public void loadFeedExpressAd(AdSlot adSlot, FeedExpressAd.Listener feedListener) {
        GdtFeedExpressAdLoader iAd = new GdtFeedExpressAdLoader(appContext, adSlot, feedListener);
        iAd.load();
    }

    @Override
    public void loadInteractionAd(Context context, AdSlot adSlot, InteractionAd.Listener interactionListener) {
        GdtInteractionAdLoader iAd = new GdtInteractionAdLoader(context, adSlot, interactionListener);
        iAd.load();
    }
}
