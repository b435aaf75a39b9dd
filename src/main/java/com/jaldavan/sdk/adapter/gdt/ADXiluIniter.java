/*
 * Sets up the GDT ad SDK as one ADXilu platform adapter. init copies the ADXilu privacy switches
 * into GlobalSetting, then calls GDTAdSdk.initWithoutStart and start, and the start listener
 * records the outcome in a static flag. inited reports that flag, and getXiluAdapterLoader maps an
 * ad kind string to a new loader. The remaining methods return fixed values or pass the
 * personalisation choice to GlobalSetting. Every GlobalSetting call comes before initWithoutStart,
 * so the settings are in place when the SDK starts.
 */
package com.jaldavan.sdk.adapter.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniterExtParams;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;
import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.adapter.gdt.loader.BannerAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.DrawVodAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.FullScreenVodAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.InnerNoticeAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.InterstitialAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.NativeAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.RewardVodAdLoader;
import com.jaldavan.sdk.adapter.gdt.loader.SplashAdLoader;
import com.jaldavan.sdk.bid.ADXiluBidType;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.shell.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 广点通初始化类
 */
public class ADXiluIniter implements ADXiluAdapterIniter, ADXiluAdapterSetting, ADXiluBidType {
    /**
     * 广点通平台标识
     */
    public static final String PLATFORM = "gdt";

    /**
     * Holds only the first entry of Constants.SUPPORTED_SDK_VERSIONS.
     */
    private static final String[] supportedSdkVersions = {
            Constants.SUPPORTED_SDK_VERSIONS[0]
    };
    //初始化状态
    private static boolean isInit = false;

    /**
     * 初始化SDK
     * @param info 初始化参数
     * @param extParams 其他扩展参数
     */
    @Override
    public void init(IBasePlatformInfo info, ADXiluAdapterIniterExtParams extParams) {
        // A null info, or one that fails check, is ignored with no log. Since isInit flips only on
        // success, a second call made while start is pending passes this guard again.
        if (!isInit && info != null && info.check()) {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            // A null config turns every switch below true. For example, a config with
            // isCanUsePhoneState false sets device ID, Android ID and the android_id and device_id
            // map entries all to false.
            GlobalSetting.setAgreePrivacyStrategy(config == null || config.isAgreePrivacyStrategy());
            GlobalSetting.setAgreeReadDeviceId(config == null || config.isCanUsePhoneState());
            GlobalSetting.setAgreeReadAndroidId(config == null || config.isCanUsePhoneState());
            GlobalSetting.setEnableCollectAppInstallStatus(config == null || config.isCanReadInstallList());

            HashMap<String, Boolean> privacyMap = new HashMap<>();
            // The wifi switch covers mac_address, bssid and ssid, the phone state switch covers
            // android_id and device_id, and the location switch covers cell_id.
            privacyMap.put("mac_address", config == null || config.isCanUseWifiState());
            privacyMap.put("bssid", config == null || config.isCanUseWifiState());
            privacyMap.put("ssid", config == null || config.isCanUseWifiState());
            privacyMap.put("android_id", config == null || config.isCanUsePhoneState());
            privacyMap.put("device_id", config == null || config.isCanUsePhoneState());
            privacyMap.put("cell_id", config == null || config.isCanUseLocation());

            GlobalSetting.setAgreeReadPrivacyInfo(privacyMap);

            HashMap<String, String> userData = new HashMap<>();
            // These values are constant and do not depend on the ADXilu config.
            userData.put("sensor_ts", "0");
            userData.put("shakable", "0");
            GlobalSetting.setExtraUserData(userData);


            HashMap<String, Boolean> map = new HashMap<>();
            map.put("hieib", false);
            GlobalSetting.setConvOptimizeInfo(map);

            Context context = ADXiluSdk.getInstance().getContext();
            // Reached after GlobalSetting has already been applied; isInit stays false, so a later
            // init call with a context repeats the whole setup.
            if (context == null) {
                ADXiluLogUtil.e("ADXiluSdk context is null, GDT SDK initialization failed");
                isInit = false;
                return;
            }
            GDTAdSdk.initWithoutStart(context, info.getAppId());
            // The outcome arrives asynchronously; a failure is also reported through ReportApi
            // under "sdk_init" with platform "gdt".
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    ADXiluLogUtil.d("gdtadapter init success");
                    isInit = true;
                }

                @Override
                public void onStartFailed(Exception e) {
                    ADXiluLogUtil.d("gdtadapter init fail msg: " + e.toString());
                    isInit = false;
                    ReportApi.reportError("sdk_init", 0, e.getMessage(), "gdt");
                }
            });
        }
    }

    /**
     * SDK是否初始化
     * @return true 已初始化
     */
    @Override
    public boolean inited() {
        return isInit;
    }

    /**
     * 获取对应广告类型的请求处理类
     * @param adKind 广告类型
     * @return 请求处理类，为空则不支持
     */
    @Override
    public ADXiluAdapterLoader getXiluAdapterLoader(String adKind) {
        // Each call returns a new loader; an unknown or null adKind falls through to null, because
        // equals is called on the literal.
        if ("splash".equals(adKind)) {
            return new SplashAdLoader();
        } else if ("banner".equals(adKind)) {
            return new BannerAdLoader();
        } else if ("feed".equals(adKind)) {
            return new NativeAdLoader();
        } else if ("rewardedVideo".equals(adKind)) {
            return new RewardVodAdLoader();
        } else if ("fullscreenvod".equals(adKind)) {
            return new FullScreenVodAdLoader();
        } else if ("interstitial".equals(adKind)) {
            return new InterstitialAdLoader();
        } else if ("innernoticead".equals(adKind)) {
            return new InnerNoticeAdLoader();
        } else if ("drawvod".equals(adKind)) {
            return new DrawVodAdLoader();
        }
        return null;
    }

    /**
     * 获取当前版本支持的sdk版本
     * @return sdk版本列表
     */
    @Override
    public List<String> getSupportADXiluSdkVersions() {
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(supportedSdkVersions);
    }

    /**
     * 设置是否个性化广告的状态
     * @param enabled true:个性化广告 false：非个性化广告
     */
    @Override
    public void setPersonalizedAdEnabled(boolean enabled) {
        // Enabled maps to 0 and disabled to 1.
        GlobalSetting.setPersonalizedState(enabled ? 0 : 1);
    }

    /**
     * 获取广告平台版本
     * @return 对应广告平台sdk的版本
     */
    @Override
    public String getAdapterVersion() {
        // A fixed string, not read from GDTAdSdk at runtime.
        return "4.610.1480.12171";
    }

    /**
     * SDK竞价类型
     */
    @Override
    public int getBidType() {
        return 1;
    }
}
