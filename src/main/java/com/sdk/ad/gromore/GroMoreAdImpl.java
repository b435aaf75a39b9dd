/*
 * Builds a TTAdConfig from a YDAdConfig, starts GroMore initialization through GroMoreInitManager,
 * and routes each ad load to the matching GroMore loader. Readiness depends on two flags: this
 * instance's inited and the static GroMoreInitManager.initFinished, and initEnd requires both. A
 * load that arrives before both are true is parked as an init callback. On success the callback
 * re-enters the same load method, which checks again; on failure the listener gets the init error.
 * Loads made before initialize are parked the same way, because inited is still false.
 */
package com.sdk.ad.gromore;

import adsdk.AdAppInfo;
import adsdk.AdSlot;
import adsdk.BannerAd;
import adsdk.BaseAdImpl;
import adsdk.FeedExpressAd;
import adsdk.GroMoreBannerAdLoader;
import adsdk.GroMoreFeedExpressAdLoader;
import adsdk.GroMoreInitManager;
import adsdk.GroMoreInteractionAdLoader;
import adsdk.GroMoreNativeAdLoader;
import adsdk.GroMoreRewardVideoAdLoader;
import adsdk.GroMoreSdkInfo;
import adsdk.GroMoreSplashAdLoader;
import adsdk.InteractionAd;
import adsdk.NativeAd;
import adsdk.RewardVideoAd;
import adsdk.SplashAd;

import android.content.Context;

import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.export.ad.YDAdConfig;

public class GroMoreAdImpl extends BaseAdImpl {

    /**
     * This is set at the start of initialize, before initialization finishes, so on its own it
     * does not mean the SDK is ready.
     */
    public boolean inited = false;
    /**
     * This holds the context given to initialize. The native and feed loaders use it because their
     * load methods receive no context; the other load methods pass their own.
     */
    public Context appContext;

    /**
     * The anonymous controller answers each permission question by calling the YDAdConfig when the
     * SDK asks, rather than copying the values once at build time.
     */
    public static TTAdConfig buildAppConfig(final AdAppInfo appInfo, final YDAdConfig config) {
        TTCustomController controller = new TTCustomController() {

            /**
             * 是否允许SDK主动使用地理位置信息
             */
            @Override
            public boolean isCanUseLocation() {
                return config.isCanUseLocation();
            }

            /**
             * 是否允许SDK主动使用手机硬件参数，如：imei
             */
            @Override
            public boolean isCanUsePhoneState() {
                return config.isCanUsePhoneState();
            }

            /**
             * 当isCanUsePhoneState=false时，可传入imei信息，SDK使用您传入的imei信息
             */
            @Override
            public String getDevImei() {
                // When the SDK may not read phone state itself, the app-supplied IMEI is returned;
                // otherwise the TTCustomController default is kept. The MAC address and Android ID
                // getters below follow the same pattern with their own flags.
                if (!config.isCanUsePhoneState()) {
                    return config.getDevImei();
                }
                return super.getDevImei();
            }

            /**
             * 是否允许SDK主动使用ACCESS_WIFI_STATE权限
             *
             * @return true可以使用，false禁止使用
             */
            @Override
            public boolean isCanUseWifiState() {
                return config.isCanUseWifiState();
            }

            /**
             * 当isCanUseWifiState=false时，可传入Mac地址信息，SDK使用您传入的Mac地址信息
             */
            @Override
            public String getMacAddress() {
                if (!config.isCanUseWifiState()) {
                    return config.getMacAddress();
                }
                return super.getMacAddress();
            }

            /**
             * 是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
             *
             * @return true可以使用，false禁止使用
             */
            @Override
            public boolean isCanUseWriteExternal() {
                return config.isCanUseWriteExternal();
            }

            /**
             * 开发者可以提供Oaid信息
             */
            @Override
            public String getDevOaid() {
                // Unlike the IMEI, MAC and Android ID getters, this returns the configured OAID
                // unconditionally, with no permission flag gating it.
                return config.getDevOaid();
            }

            @Override
            public boolean alist() {
                // This mirrors the installed-packages permission from YDAdConfig.
                return config.isCanReadInstalledPackages();
            }

            /**
             * 是否允许SDK主动使用RECORD_AUDIO权限
             *
             * @return true可以使用，false禁止使用
             */
            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return config.isCanUsePermissionRecordAudio();
            }

            /**
             * 当isCanUseAndroidId=false时，可传入AndroidId信息，GroMore使用您传入的AndroidId信息
             */
            @Override
            public String getAndroidId() {
                if (!config.isCanUseAndroidId()) {
                    return config.getDevAndroidId();
                }
                return super.getAndroidId();
            }

            /**
             * 是否允许SDK主动使用AndroidId
             *
             * @return true可以使用，false禁止使用
             */
            @Override
            public boolean isCanUseAndroidId() {
                return config.isCanUseAndroidId();
            }
        };

        // Only appId comes from AdAppInfo. Every other value comes from YDAdConfig, except
        // useMediation, which is fixed at true.
        return new TTAdConfig.Builder()
                // 媒体id
                .appId(appInfo.getAppId())
                .useTextureView(config.isUseTextureView()) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(config.getAppName())
                .titleBarTheme(config.getTitleBarThemeId())
                .allowShowNotify(config.isAllowShowNotify()) //是否允许sdk展示通知栏提示
                // 一般此方法只在开发测试阶段开启
                .debug(config.isDebug()) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(config.getDirectDownloadNetworkType())
                .supportMultiProcess(config.isSupportMultiProcess()) //是否支持多进程
                .customController(controller)
                .useMediation(true)// 是否开启Gromore的聚合能力
                .paid(config.isPaid()) //true付费用户
                .keywords(config.getKeywords()) //流量分组信息，开发者可以根据渠道商或者业务对用户的划分情况，设置流量分组信息,多个分组名称使用逗号分隔
                .setAgeGroup(config.getAgeGroup()) // 用户年龄分组
                .build();
    }

    public final boolean initEnd() {
        // Example: after initialize returns but before GroMoreInitManager reports completion,
        // inited is true and initFinished is false. This returns false, and loads are parked.
        return inited && GroMoreInitManager.initFinished;
    }

    /**
     * startTime is captured first so the logged duration covers the whole init. The callback is
     * registered before GroMoreInitManager.init so it is in place when init completes. sdkIndex is
     * used only in the success log line.
     */
    public final void initImpl(final Context context, final TTAdConfig config, final int sdkIndex) {
        final long startTime = System.currentTimeMillis();
        GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
            @Override
            public boolean onInitFail(int code, String message) {
                // Failure is not handled here; parked load requests receive it through their own
                // callbacks.
                return false;
            }

            @Override
            public boolean onInitSuccess() {
                // This is the elapsed milliseconds since initImpl began. For example, a start at
                // 1000 and a success at 1350 logs 350.
                final long time = (System.currentTimeMillis() - startTime);
                LogUtils.d(sdkIndex + " csj init success " + time + " 毫秒 ");
                // This records the version of the plugin registered as "com.byted.pangle.m" in the
                // shared GroMoreSdkInfo before marking that info as initialized.
                GroMoreSdkInfo
                        .getInstance()
                        .setPluginVersion(PluginManager.getInstance().getPlugin("com.byted.pangle.m").getVersion());
                GroMoreSdkInfo.getInstance().onInitSuccess();
                return false;
            }
        });
        GroMoreInitManager.init(context, config);
    }

    @Override
    public void initialize(Context context, AdAppInfo appId, YDAdConfig config) {
        // A second call changes neither the config nor appContext, so the first call's context
        // stays in use.
        if (inited) {
            return;
        }
        inited = true;
        final TTAdConfig appConfig = buildAppConfig(appId, config);
        initImpl(context, appConfig, 0);
        // appContext is assigned only after init has been started. The native and feed loads read
        // it.
        this.appContext = context;
    }

    @Override
    public void loadSplashAd(final Context context, final AdSlot adSlot, final SplashAd.Listener splashListener) {
        // When ready, a loader is created and loaded at once; otherwise the request waits for the
        // init outcome. Every load method below repeats this shape.
        if (initEnd()) {
            GroMoreSplashAdLoader loader = new GroMoreSplashAdLoader(context, adSlot, splashListener);
            loader.load();
        } else {
            // 初始化完成后再加载
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    // If init fails, the parked request is dropped and splashListener gets the
                    // init error.
                    if (splashListener != null) {
                        splashListener.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    // This re-enters the method instead of loading directly, so initEnd is checked
                    // again with the original arguments.
                    loadSplashAd(context, adSlot, splashListener);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadRewardVideoAd(final Context context, final AdSlot adSlot, final RewardVideoAd.Listener rewardListener) {
        if (initEnd()) {
            GroMoreRewardVideoAdLoader loader = new GroMoreRewardVideoAdLoader(context, adSlot, rewardListener);
            loader.load();
        } else {
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    // The init error code and message go to the listener unchanged. With a null
                    // listener the request is silently dropped.
                    if (rewardListener != null) {
                        rewardListener.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    loadRewardVideoAd(context, adSlot, rewardListener);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadBannerExpressAd(final Context context, final AdSlot adSlot, final BannerAd.Listener iBannerLoader) {
        if (initEnd()) {
            GroMoreBannerAdLoader loader = new GroMoreBannerAdLoader(context, adSlot, iBannerLoader);
            loader.load();
        } else {
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    if (iBannerLoader != null) {
                        iBannerLoader.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    loadBannerExpressAd(context, adSlot, iBannerLoader);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadNativeAd(final AdSlot adSlot, final NativeAd.Listener iNativeLoader) {
        if (initEnd()) {
            // This relies on appContext from initialize, since this method has no context
            // parameter.
            GroMoreNativeAdLoader loader = new GroMoreNativeAdLoader(appContext, adSlot, iNativeLoader);
            loader.load();
        } else {
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    if (iNativeLoader != null) {
                        iNativeLoader.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    loadNativeAd(adSlot, iNativeLoader);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadFeedExpressAd(final AdSlot adSlot, final FeedExpressAd.Listener iBannerLoader) {
        if (initEnd()) {
            // Like loadNativeAd, this uses the appContext stored by initialize.
            GroMoreFeedExpressAdLoader loader = new GroMoreFeedExpressAdLoader(appContext, adSlot, iBannerLoader);
            loader.load();
        } else {
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    if (iBannerLoader != null) {
                        iBannerLoader.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    loadFeedExpressAd(adSlot, iBannerLoader);
                    return false;
                }
            });
        }
    }

    @Override
    public void loadInteractionAd(final Context context, final AdSlot adSlot, final InteractionAd.Listener iInterstitialLoader) {
        if (initEnd()) {
            GroMoreInteractionAdLoader loader = new GroMoreInteractionAdLoader(context, adSlot, iInterstitialLoader);
            loader.load();
        } else {
            GroMoreInitManager.addInitCallback(new GroMoreInitManager.InitCallback() {
                @Override
                public boolean onInitFail(int code, String message) {
                    if (iInterstitialLoader != null) {
                        iInterstitialLoader.onError(code, message);
                    }
                    return false;
                }

                @Override
                public boolean onInitSuccess() {
                    // The request is retried with its original arguments once init reports
                    // success.
                    loadInteractionAd(context, adSlot, iInterstitialLoader);
                    return false;
                }
            });
        }
    }
}
