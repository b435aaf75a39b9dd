/*
 * Builds a configuration for the AdSdk ad library from the host ADXiluSdk settings and initializes
 * AdSdk at most once, through a lazily created singleton. init rebuilds the config on every call,
 * but only the first call with a non-null config reaches AdSdk.init; mInited records that this
 * happened. The nested CustomController answers the library's privacy queries by reading the host
 * config at the moment each query is made, so host settings changed after init still take effect.
 * getDownloadTipTypes maps the host download-tip setting to arrays of type codes.
 */
package com.jaldavan.sdk.adapter.ms.manager;

import android.location.Location;
import android.text.TextUtils;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.util.ADXiluPackageUtil;

/**
 * @describe 美数广告初始化
 */
public class MsAdInitManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static MsAdInitManager mInstance;

    /**
     * Set by the first init call that has a config; after that, init never calls AdSdk.init again.
     */
    private boolean mInited;
    /**
     * Replaced on every init call, even after the SDK is already initialized.
     */
    private MSAdConfig mAdConfig;

    /**
     * Checks for null both outside and inside the class lock, so concurrent first calls create one
     * instance and later calls skip the lock.
     */
    public static MsAdInitManager getInstance() {
        if (null == mInstance) {
            synchronized (MsAdInitManager.class) {
                if (null == mInstance) {
                    mInstance = new MsAdInitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化美数广告sdk
     *
     * @param appId   美数广告sdk的appId
     * @param appName 美数广告sdk的appName
     */
    public void init(String appId, String appName) {
        // Runs before the guard, so every call builds a new config, including repeat calls.
        mAdConfig = getAdConfig(appId, appName);
        if (!mInited && mAdConfig != null) {
            mInited = true;
            // Passes the context that ADXiluSdk currently holds.
            AdSdk.init(ADXiluSdk.getInstance().getContext(), mAdConfig);
        }
    }

    public boolean isInited() {
        return mInited;
    }


    /**
     * 构建美数广告sdk配置
     */
    private MSAdConfig getAdConfig(String appId, String appName) {
        // Each getter below is called inside its own try block, so an exception from it is logged
        // and the build carries on.
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        try {
            config.isTtUseTextureView();
        } catch (Exception e) {
            ADXiluLogUtil.e("\u5f53\u524dADXilu\u7248\u672c\u4e0d\u652f\u6301TextureView\u63a7\u4ef6\u64ad\u653e\u89c6\u9891\u8bbe\u7f6e");
        }
        try {
            config.isMultiprocess();
        } catch (Exception e) {
            ADXiluLogUtil.e("\u5f53\u524dADXilu\u7248\u672c\u4e0d\u652f\u6301\u8bbe\u7f6e\u591a\u8fdb\u7a0b");
        }
        if (TextUtils.isEmpty(appName)) {
            ADXiluPackageUtil.getAppName(ADXiluSdk.getInstance().getContext());
        }
        // The builder takes only appId from the caller, adds fixed debug and download-confirm
        // settings, and attaches the privacy controller below.
        return new MSAdConfig.Builder()
                .appId(appId)                                 //必填, appId
                .enableDebug(true)                      //调试开关
                .downloadConfirm(1)        //App 下载时弹窗的类型
                .customController(new CustomController())    //隐私权限控制器
                .build();
    }

    /**
     * 自定义权限控制器
     */
    public static class CustomController extends MSAdConfig.CustomController {

        /**
         * Fetches the OAID from the host SDK each time the library asks.
         */
        @Override
        public String getOaid() {
            return ADXiluSdk.getInstance().getOAID();
        }

        @Override
        public boolean isCanUseLocation() {
            // When the host config is null, this permission query and the ones like it default to
            // true.
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanUseLocation();
            }
            return true;
        }

        /**
         * Defers to the base controller's behavior.
         */
        @Override
        public Location getLocation() {
            return super.getLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanUsePhoneState();
            }
            return true;
        }

        @Override
        public boolean isCsjUsePhoneState() {
            // Answers from the same phone-state flag as isCanUsePhoneState.
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanUsePhoneState();
            }
            return true;
        }

        @Override
        public boolean isCanUseWifiState() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanUseWifiState();
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            // Android ID access follows the phone-state flag; there is no separate setting for it.
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanUsePhoneState();
            }
            return true;
        }

        @Override
        public String getAndroidId() {
            // Returns null while the host has no context; otherwise it reads the ID through the
            // host SDK.
            if (ADXiluSdk.getInstance().getContext() != null) {
                return ADXiluSdk.getInstance().getAndroidId(ADXiluSdk.getInstance().getContext());
            }
            return null;
        }

        @Override
        public boolean canUseMacAddress() {
            return super.canUseMacAddress();
        }

        @Override
        public String getMacAddress() {
            // Same pattern as getAndroidId: null without a context, otherwise the host SDK's
            // value.
            if (ADXiluSdk.getInstance().getContext() != null) {
                return ADXiluSdk.getInstance().getMac(ADXiluSdk.getInstance().getContext());
            }
            return null;
        }

        @Override
        public boolean canUseNetworkState() {
            return super.canUseNetworkState();
        }

        @Override
        public boolean canUseStoragePermission() {
            return super.canUseStoragePermission();
        }

        @Override
        public boolean canReadInstalledPackages() {
            // Unlike the other flags, this one defaults to false when the config is null, so the
            // installed-package list is read only when the host explicitly allows it.
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            if (config != null) {
                return config.isCanReadInstallList();
            }
            return false;
        }

        @Override
        public boolean isCanUseImsi() {
            return super.isCanUseImsi();
        }

        @Override
        public String getDevImei() {
            return super.getDevImei();
        }

        @Override
        public boolean isCanUsePermissionRecordAudio() {
            return super.isCanUsePermissionRecordAudio();
        }
    }

    /**
     * Maps the host download-tip value to type codes. For example, 2 gives an empty array, 0 gives
     * the five codes {4, 2, 3, 5, 1}, and any other value gives {4}.
     */
    private static int[] getDownloadTipTypes() {
        int downloadTip = ADXiluSdk.getInstance().getDownloadTip();
        switch (downloadTip) {
            case 2:
                return new int[0];
            case 0:
                return new int[]{4, 2, 3, 5, 1};
            default:
                return new int[]{4};
        }
    }
}
