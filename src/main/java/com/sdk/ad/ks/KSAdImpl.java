/*
 * Initializes KsAdSDK once with a SdkConfig built from YDAdConfig, then routes load requests to KS
 * loaders. The config's init callback writes initSuc. Splash, native and feed loads check initSuc
 * before creating a loader and report -5438 to the listener when it is false. Reward video and
 * interaction loads do not consult it. Every loader except splash gets the appContext stored by
 * initialize.
 */
package com.sdk.ad.ks;

import adsdk.AdAppInfo;
import adsdk.AdSlot;
import adsdk.BaseAdImpl;
import adsdk.FeedExpressAd;
import adsdk.InteractionAd;
import adsdk.KsFeedExpressAdLoader;
import adsdk.KsInteractionAdLoader;
import adsdk.KsInterstitialAdLoader;
import adsdk.KsNativeAdLoader;
import adsdk.KsRewardVideoAdLoader;
import adsdk.KsSplashAdLoader;
import adsdk.NativeAd;
import adsdk.RewardVideoAd;
import adsdk.SplashAd;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.sdk.export.ad.YDAdConfig;

public class KSAdImpl extends BaseAdImpl {

    private static final String TAG = "KSAdImpl";
    private Context appContext;

    /**
     * This limits KsAdSDK.init to the first initialize call.
     */
    private boolean mInited = false;
    /**
     * Only the KsInitCallback writes this flag. It stays false until success is reported and is
     * reset to false on failure.
     */
    private boolean initSuc = false;

    private void notifyInitSuccess() {
        initSuc = true;
    }

    private void notifyInitFail() {
        initSuc = false;
    }

    /**
     * The custom controller reads YDAdConfig each time the SDK asks, and the init callback drives
     * initSuc through notifyInitSuccess and notifyInitFail.
     */
    private SdkConfig createConfig(AdAppInfo appId, final YDAdConfig config) {
        return new SdkConfig.Builder()
                .appId(appId.getAppId())
                .appName(config.getAppName())
                .debug(config.isDebug()) // 是否支持调试
                .showNotification(config.isAllowShowNotify())
                .customController(new KsCustomController() {
                    @Override
                    public boolean canUsePhoneState() {
                        return config.isCanUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        // The supplied IMEI is used only when the SDK may not read phone state and
                        // a non-empty value was configured; otherwise the controller default is
                        // returned.
                        if (!config.isCanUsePhoneState() && !TextUtils.isEmpty(config.getDevImei())) {
                            return config.getDevImei();
                        }
                        return super.getImei();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        return config.isCanUseWifiState();
                    }

                    @Override
                    public String getMacAddress() {
                        // Unlike the IMEI getter, this ignores canUseMacAddress. Any non-empty
                        // configured MAC is returned, and otherwise an empty string.
                        if (!TextUtils.isEmpty(config.getMacAddress())) {
                            return config.getMacAddress();
                        }
                        return "";
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        return config.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean canReadLocation() {
                        return config.isCanUseLocation();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return config.isCanReadInstalledPackages();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        return config.isCanUseNetworkState();
                    }

                    @Override
                    public boolean canUseOaid() {
                        return config.isCanReadOaid();
                    }

                    @Override
                    public String getOaid() {
                        // This follows the same rule as the IMEI, but is gated on the OAID read
                        // flag.
                        if (!config.isCanReadOaid() && !TextUtils.isEmpty(config.getDevOaid())) {
                            return config.getDevOaid();
                        }
                        return super.getOaid();
                    }

                    @Override
                    public String getAndroidId() {
                        // This is gated on the phone-state flag rather than on an Android ID flag,
                        // plus a non-empty supplied value.
                        if (!config.isCanUsePhoneState() && !TextUtils.isEmpty(config.getDevAndroidId())) {
                            return config.getDevAndroidId();
                        }
                        return super.getAndroidId();
                    }
                })
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        notifyInitSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        notifyInitFail();
                    }
                }).build();
    }

    @Override
    public void initialize(final Context context, final AdAppInfo appId, final YDAdConfig config) {
        // The context is assigned before the once-only guard, so every call replaces the context
        // the loaders use, even though init runs only once.
        appContext = context;
        if (mInited) return;
        mInited = true;
        KsAdSDK.init(context, createConfig(appId, config));
    }

    @Override
    public void loadFeedExpressAd(final AdSlot adSlot, final FeedExpressAd.Listener bannerListener) {
        // If init has not succeeded, including before it has reported at all, the request fails at
        // once with -5438 instead of waiting.
        if (!initSuc) {
            if (bannerListener != null) {
                bannerListener.onError(-5438, "ks init not success");
            }
            return;
        }
        KsFeedExpressAdLoader ksFeedExpressLoader = new KsFeedExpressAdLoader(appContext, adSlot, bannerListener);
        ksFeedExpressLoader.load();
    }

    @Override
    public void loadInteractionAd(final Context context, final AdSlot adSlot, final InteractionAd.Listener interactionListener) {
        // 类型7使用单独的加载器
        if (adSlot.getAdType() == 7) {
            KsInterstitialAdLoader loader = new KsInterstitialAdLoader(appContext, adSlot, interactionListener);
            loader.load();
        } else {
            // Any adType other than 7 goes to the interaction loader. Neither branch checks
            // initSuc.
            KsInteractionAdLoader loader = new KsInteractionAdLoader(appContext, adSlot, interactionListener);
            loader.load();
        }
    }

    @Override
    public void loadNativeAd(final AdSlot adSlot, final NativeAd.Listener nativeListener) {
        if (!initSuc) {
            if (nativeListener != null) {
                nativeListener.onError(-5438, "ks init not success");
            }
            return;
        }
        KsNativeAdLoader loader = new KsNativeAdLoader(appContext, adSlot, nativeListener);
        loader.load();
    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdSlot adSlot, final RewardVideoAd.Listener rewardListener) {
        // There is no initSuc check here, so the loader is created even before init succeeds.
        KsRewardVideoAdLoader loader = new KsRewardVideoAdLoader(appContext, adSlot, rewardListener);
        loader.load();
    }

    @Override
    public void loadSplashAd(final Context context, final AdSlot adSlot, final SplashAd.Listener splashListener) {
        if (!initSuc) {
            if (splashListener != null) {
                splashListener.onError(-5438, "ks init not success");
            }
            return;
        }
        // Splash is the only KS loader that gets the caller's context instead of appContext.
        KsSplashAdLoader loader = new KsSplashAdLoader(context, adSlot, splashListener);
        loader.load();
    }
}
