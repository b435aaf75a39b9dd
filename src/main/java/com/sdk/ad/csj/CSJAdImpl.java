/*
 * Adapts the ad platform's openadsdk to the app's BaseAdImpl contract. initialize builds a
 * TTAdConfig from the platform config and the app's YDAdConfig, then starts SDK setup through
 * CSJInitHelper. Each load method checks initEnd, which needs both this object's mInited flag and
 * the helper's static sInitialized flag; while either is false, the request is parked as an init
 * callback and replayed on success. Once ready, each load hands its arguments to a per-format
 * loader and calls load(). loadNativeAd and loadFeedExpressAd have no Context parameter, so they
 * use the Context saved by initialize.
 */
package com.sdk.ad.csj;

import adsdk.AdPlatformConfig;
import adsdk.AdRequest;
import adsdk.BannerAd;
import adsdk.BaseAdImpl;
import adsdk.CSJBannerAdLoader;
import adsdk.CSJFeedAdLoader;
import adsdk.CSJInitHelper;
import adsdk.CSJInteractionAdLoader;
import adsdk.CSJNativeAdLoader;
import adsdk.CSJRewardVideoAdLoader;
import adsdk.CSJSplashAdLoader;
import adsdk.FeedAd;
import adsdk.InteractionAd;
import adsdk.NativeAd;
import adsdk.RewardVideoAd;
import adsdk.SplashAd;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.sdk.export.ad.YDAdConfig;

/**
 * 穿山甲广告.
 */
public class CSJAdImpl extends BaseAdImpl {
    public static final String KEY_CPM_EXTRA = "price";
    /**
     * Set on the first initialize call and never cleared in this class, so later initialize calls
     * return at once, even if SDK setup failed; it is one half of the initEnd gate.
     */
    private boolean mInited = false;
    /**
     * Context from initialize, used by the load methods that take none. It is null until
     * initialize runs, but those methods cannot reach their loader before then, because initEnd is
     * false while mInited is false.
     */
    private Context context;

    @Override
    public void initialize(Context context, AdPlatformConfig config, YDAdConfig adConfig) {
        if (mInited) {
            return;
        }
        // The flag is raised before setup starts, so a repeated call made while setup is still
        // running also returns early.
        mInited = true;

        TTAdConfig appConfig = buildAppConfig(config, adConfig);
        initImpl(context, appConfig, 0);
        this.context = context;
    }

    /**
     * The app id comes from the platform config and every other setting from adConfig. The
     * anonymous TTCustomController reads adConfig on each call rather than copying values up
     * front, so the SDK sees adConfig's state at the moment it asks.
     */
    private static TTAdConfig buildAppConfig(AdPlatformConfig config, YDAdConfig adConfig) {
        TTCustomController ttCustomController = new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return adConfig.isCanUseLocation();
            }
            @Override
            public String getDevImei() {
                // Identifier getters follow one rule: when the matching permission flag is false,
                // the app supplies the value from adConfig; when it is true, the base controller's
                // default is returned. For example, isCanUsePhoneState false makes this return
                // adConfig.getDevImei().
                return !adConfig.isCanUsePhoneState()?adConfig.getDevImei():super.getDevImei();
            }
            @Override
            public boolean isCanUsePhoneState() {
                return adConfig.isCanUsePhoneState();
            }
            @Override
            public boolean isCanUseWifiState() {
                return adConfig.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                // Same rule keyed on the Wi-Fi state flag: with isCanUseWifiState false, the MAC
                // address comes from adConfig.getMacAddress().
                return  !adConfig.isCanUseWifiState()?adConfig.getMacAddress():super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return adConfig.isCanUseWriteExternal();
            }

            @Override
            public String getAndroidId() {
                // Same rule keyed on the Android ID flag, taking adConfig.getDevAndroidId() when
                // that flag is false.
                return !adConfig.isCanUseAndroidId()?adConfig.getDevAndroidId():super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return adConfig.isCanUseAndroidId();
            }

            @Override
            public boolean alist() {
                return adConfig.isCanReadInstalledPackages();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return adConfig.isCanUsePermissionRecordAudio();
            }

            @Override
            public String getDevOaid() {
                // The OAID always comes from adConfig, and no permission flag guards it, unlike
                // the other identifiers above.
                return adConfig.getDevOaid();
            }
        };
        // Mediation is switched on with a fixed true, whatever adConfig holds; all other builder
        // values are copied once here.
        return new TTAdConfig.Builder()
                .appId(config.getAppId())
                .useTextureView(adConfig.isUseTextureView())
                .appName(adConfig.getAppName())
                .titleBarTheme(adConfig.getTitleBarThemeId())
                .allowShowNotify(adConfig.isAllowShowNotify())
                .debug(adConfig.isDebug())
                .directDownloadNetworkType(adConfig.getDirectDownloadNetworkType())
                .supportMultiProcess(adConfig.isSupportMultiProcess())
                .customController(ttCustomController)
                .useMediation(true)
                .paid(adConfig.isPaid())
                .keywords(adConfig.getKeywords())
                .setAgeGroup(adConfig.getAgeGroup())
                .build();
    }


    private void initImpl(Context context, TTAdConfig appConfig, int process) {
        // start is taken before init is called, so the success callback can compute the elapsed
        // setup time as duration.
        final long start = System.currentTimeMillis();
        // This callback only observes the outcome: both methods return false and neither changes
        // any state of this object.
        CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
            @Override
            public boolean onFail(int index, String reason) {
                return false;
            }

            @Override
            public boolean onSuccess() {
                long duration = System.currentTimeMillis() - start;
                //初始化成功 可以记录时间
                return false;
            }
        });
        // Setup state lives in CSJInitHelper, whose sInitialized flag initEnd reads; parked load
        // requests run only when this helper invokes their callbacks.
        CSJInitHelper.init(context, appConfig);
    }

    private boolean initEnd() {
        // 已调用初始化且 SDK 初始化完成
        return mInited && CSJInitHelper.sInitialized;
    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdRequest adRequest, final RewardVideoAd.LoadListener listener) {
        // When the SDK is not ready, the request waits in an init callback. On success it calls
        // this method again, which re-checks initEnd before loading. onFail hands the init failure
        // to the listener. The same pattern is used by every load method below.
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadRewardVideoAd(context, adRequest, listener);
                    return false;
                }
            });
            return;
        }
        // Reached only when initEnd is true; the loader gets the caller's Context, not the stored
        // field.
        new CSJRewardVideoAdLoader(context, adRequest, listener).load();
    }

    @Override
    public void loadNativeAd(final AdRequest adRequest, final NativeAd.LoadListener listener) {
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadNativeAd(adRequest, listener);
                    return false;
                }
            });
            return;
        }
        // Uses the Context saved by initialize, since this method has no Context parameter.
        new CSJNativeAdLoader(context, adRequest, listener).load();
    }

    @Override
    public void loadSplashAd(final Context context, final AdRequest adRequest, final SplashAd.LoadListener listener) {
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadSplashAd(context, adRequest, listener);
                    return false;
                }
            });
            return;
        }
        // Splash, banner and interaction loads pass the caller's own Context on to their loaders.
        new CSJSplashAdLoader(context, adRequest, listener).load();
    }

    @Override
    public void loadFeedExpressAd(final AdRequest adRequest, final FeedAd.LoadListener listener) {
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadFeedExpressAd(adRequest, listener);
                    return false;
                }
            });
            return;
        }
        // Like loadNativeAd, this is built with the stored Context field.
        new CSJFeedAdLoader(context, adRequest, listener).load();
    }

    @Override
    public void loadBannerExpressAd(final Context context, final AdRequest adRequest, final BannerAd.LoadListener listener) {
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadBannerExpressAd(context, adRequest, listener);
                    return false;
                }
            });
            return;
        }
        new CSJBannerAdLoader(context, adRequest, listener).load();
    }

    @Override
    public void loadInteractionAd(final Context context, final AdRequest adRequest, final InteractionAd.LoadListener listener) {
        if (!initEnd()) {
            CSJInitHelper.addInitCallback(new CSJInitHelper.InitCallback() {
                @Override
                public boolean onFail(int index, String reason) {
                    if (listener != null) {
                        listener.onError(index, reason);
                    }
                    return false;
                }

                @Override
                public boolean onSuccess() {
                    loadInteractionAd(context, adRequest, listener);
                    return false;
                }
            });
            return;
        }
        new CSJInteractionAdLoader(context, adRequest, listener).load();
    }
}
