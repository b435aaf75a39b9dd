/*
 * Registers the csj platform with the host framework: init starts TTAdInitManager, a new loader is
 * created for each ad type key, and the personalized ad setting is pushed to TTAdSdk as a JSON
 * data string. The init state is a static flag shared by every instance. init sets it only after
 * TTAdInitManager.init returns, and setInited can change it from outside. init returns early when
 * the flag is already set, when the platform info is null, fails check() or has no app id, or when
 * the host config asks for filtering and TTAdUtil reports the system version unavailable.
 */
package com.jaldavan.sdk.adapter.csj;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniterExtParams;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;
import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.adapter.csj.loader.BannerAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.DrawVodAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.FullScreenVodAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.InterstitialAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.NativeAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.RewardVodAdLoader;
import com.jaldavan.sdk.adapter.csj.loader.SplashAdLoader;
import com.jaldavan.sdk.adapter.csj.manager.TTAdInitManager;
import com.jaldavan.sdk.adapter.csj.utils.TTAdUtil;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.shell.Constants;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADXiluIniter implements ADXiluAdapterIniter, ADXiluAdapterSetting {

    /**
     * Lists only the first entry of Constants.SUPPORTED_SDK_VERSIONS.
     */
    private static final String[] SUPPORT_SDK_VERSION = new String[] {
            Constants.SUPPORTED_SDK_VERSIONS[0],
    };

    public static final String PLATFORM = "csj";
    /**
     * Static, so setInited(false) lets any instance's init run again.
     */
    private static boolean mInited = false;

    public static void setInited(boolean inited) {
        ADXiluIniter.mInited = inited;
    }

    @Override
    public void init(IBasePlatformInfo platformInfo, ADXiluAdapterIniterExtParams extParams) {
        //已经初始化或参数不符合规范
        if (mInited || platformInfo == null || !platformInfo.check() || TextUtils.isEmpty(platformInfo.getAppId())) {
            return;
        }
        //检测是否过滤头条初始化
        ADXiluInitConfig adXiluInitConfig = ADXiluSdk.getInstance().getConfig();

        //检测是否需要过滤头条初始化
        if (adXiluInitConfig != null && adXiluInitConfig.isFilterThirdQuestion() && TTAdUtil.unavailableSysVer()) {
            ADXiluLogUtil.d("toutiao 头条初始化过滤，安卓5.1及以下设备存在系统webview的问题");
            return;
        }
        TTAdInitManager.getInstance().init(platformInfo.getAppId(), platformInfo.getAppKey());
        // The flag is set only after the manager call returns; if that call throws, mInited stays
        // false.
        mInited = true;
    }

    @Override
    public boolean inited() {
        return mInited;
    }

    @Override
    public ADXiluAdapterLoader getXiluAdapterLoader(String key) {
        // Keys match case-sensitively, and each call returns a new loader; any other key,
        // including null, yields null.
        if ("splash".equals(key)) {
            return new SplashAdLoader();
        } else if ("banner".equals(key)) {
            return new BannerAdLoader();
        } else if ("feed".equals(key)) {
            return new NativeAdLoader();
        } else if ("interstitial".equals(key)) {
            return new InterstitialAdLoader();
        } else if ("rewardedVideo".equals(key)) {
            return new RewardVodAdLoader();
        } else if ("fullscreenvod".equals(key)) {
            return new FullScreenVodAdLoader();
        } else if ("drawvod".equals(key)) {
            return new DrawVodAdLoader();
        }
        return null;
    }

    @Override
    public List<String> getSupportADXiluSdkVersions() {
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(SUPPORT_SDK_VERSION);
    }

    /**
     * 设置个性化广告数据上报开关
     * PERSONAL_ADS_TYPE 1开，0关
     *
     * @param enabled: false:关闭 true:打开
     */
    @Override
    public void setPersonalizedAdEnabled(boolean enabled) {
        // true maps to "1" and false to "0"; false produces
        // [{"name":"personal_ads_type","value":"0"}].
        String customParams = buildCustomParams(enabled ? "1" : "0");
        // An empty string means the JSON build failed, and then no config update is sent.
        if (TextUtils.isEmpty(customParams)) {
            return;
        }
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(customParams).build());
    }

    private String buildCustomParams(String value) {
        String customParams = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("name", "personal_ads_type");
            jsonItem.put("value", value);
            jsonArray.put(jsonItem);
            customParams = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customParams;
    }

    @Override
    public String getAdapterVersion() {
        return "6.5.0.2.12021";
    }

}
