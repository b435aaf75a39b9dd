/*
 * Holds the settings an app passes to the ad SDK at startup, and the nested Builder is the only
 * way to create one because the constructor is private. The Builder writes directly into a single
 * config instance, and build() returns that same instance. The getters for location, phone state,
 * wifi, OAID, install list and external storage return false whenever ADSdkManager reports its
 * strategy enabled; otherwise they return the stored flag. check() must be called on the main
 * thread: it first clears five of those flags if privacy was not agreed, then throws
 * ADInitException for the wrong thread or an empty appId.
 */
package com.jaldavan.sdk.config;

import android.text.TextUtils;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.core.ImageLoaderImp;
import com.jaldavan.sdk.core.manager.ADSdkManager;
import com.jaldavan.sdk.exception.ADInitException;
import com.jaldavan.sdk.util.ADXiluPackageUtil;
import com.jaldavan.sdk.util.Logger;

public class ADXiluInitConfig {
    private String appId;
    private String slotId;

    /**
     * 是否过滤第三方问题
     */
    private boolean filterThirdQuestion;

    /**
     * 是否调试模式
     */
    private boolean debug = false;

    /**
     * These capability flags default to true. Always read them through their getters, because the
     * getters can override them to false.
     */
    private boolean isCanUseLocation = true;
    private boolean isCanUsePhoneState = true;
    private boolean isCanUseWifiState = true;
    private boolean isCanUseOaid = true;
    private boolean isCanReadInstallList = true;
    private boolean isCanUseReadWriteExternal = true;
    private boolean itUseTextureView;
    private boolean multiprocess;
    private boolean canAutoReleaseAd = true;//默认开启自动释放
    private CustomDeviceInfoController customDeviceInfoController;
    /**
     * showAdLogoSet records whether setShowAdLogo was called, so an explicit false can be told
     * apart from "not set" in isShowAdLogo.
     */
    private boolean showAdLogoValue = false; // 是否显示广告logo
    private boolean showAdLogoSet = false; // 是否已手动设置广告logo显示
    private String wxAppId;
    private boolean lazyInitThirdAd;
    /**
     * 默认同意隐私策略
     */
    private boolean agreePrivacyStrategy = true;

    /**
     * Defaults to 4 and is changed only through Builder.deviceType.
     */
    private int deviceType = 4;

    /*
     * 图片加载实现
     */
    private final ADXiluImageLoader imageLoaderImp = new ImageLoaderImp();

    /**
     * 是否使用沙盒环境
     */
    private boolean isSandbox = false;

    private String oaidCertPath;

    private boolean useSensor;



    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isFilterThirdQuestion() {
        return filterThirdQuestion;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUseLocation() {
        // With the strategy enabled this returns false whatever the builder stored. For example,
        // isCanUseLocation(true) with the strategy on gives false. The field itself is left
        // untouched, so the stored value shows again once the strategy is off.
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanUseWifiState;
    }

    public boolean isCanUseOaid() {
        // check() does not clear this flag when privacy is declined, so only the strategy switch
        // forces it to false.
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanUseOaid;
    }

    public boolean isCanReadInstallList() {
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanReadInstallList;
    }

    public boolean isCanUseReadWriteExternal() {
        return ADSdkManager.getInstance().isStrategyEnabled() ? false : isCanUseReadWriteExternal;
    }

    public ADXiluImageLoader getXiluImageLoader() {
        // Returns the one loader instance created with this config, the same object on every call.
        return imageLoaderImp;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isSandbox() {
        return isSandbox;
    }

    public String getOaidCertPath() {
        return oaidCertPath;
    }

    /**
     * Returns the value set by Builder.setTtUseTextureView, which defaults to false.
     */
    public boolean isTtUseTextureView() {
        return itUseTextureView;
    }

    public boolean isMultiprocess() {
        return multiprocess;
    }

    public boolean isCanAutoReleaseAd() {
        return canAutoReleaseAd;
    }

    public CustomDeviceInfoController getCustomController() {
        return customDeviceInfoController;
    }

    public boolean isShowAdLogo() {

        // An explicit setting wins. setShowAdLogo(false) with debug(true) gives false, while never
        // calling setShowAdLogo with debug(true) gives true.
        if (showAdLogoSet) {
            return showAdLogoValue;
        }

        return isDebug();
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isCanUseSensor() {
        return useSensor;
    }

    /*
     * 检查config配置数据合法性
     */
    public void check() {
        // A declined privacy agreement clears these five flags on the instance itself, and builder
        // values cannot bring them back. This runs before the thread check, so the flags are
        // cleared even if check() then throws.
        if (!isAgreePrivacyStrategy()) {
            isCanUseWifiState = false;
            isCanUseLocation = false;
            isCanUsePhoneState = false;
            isCanReadInstallList = false;
            isCanUseReadWriteExternal = false;
        }

        // Initialization is rejected off the main thread with the INIT_NOT_IN_MAIN_THREAD error
        // code.
        if (!ADXiluPackageUtil.isMainThread()) {
            throw new ADInitException(new ADXiluError(ADXiluErrorConfig.INIT_NOT_IN_MAIN_THREAD, "SDK初始化必须在主线程"));
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one throws with
        // APPID_EMPTY.
        if (TextUtils.isEmpty(appId))
            throw new ADInitException(new ADXiluError(ADXiluErrorConfig.APPID_EMPTY, "AppId不能为空"));
    }

    private ADXiluInitConfig() {}

    public static class Builder {
        private ADXiluInitConfig config;

        public Builder() {
            // Each Builder owns exactly one config object. Because build() hands that object out
            // rather than a copy, calling setters after build() changes the config already
            // returned.
            this.config = new ADXiluInitConfig();
        }

        public Builder appId(String appId) {
            this.config.appId = appId;
            return this;
        }

        public Builder slotId(String slotId) {
            this.config.slotId = slotId;
            return this;
        }

        public Builder filterThirdQuestion(boolean isFilter) {
            this.config.filterThirdQuestion = isFilter;
            return this;
        }

        public Builder debug(boolean debug) {
            this.config.debug = debug;
            return this;
        }

        public Builder isCanUseLocation(boolean isCanUseLocation) {
            this.config.isCanUseLocation = isCanUseLocation;
            return this;
        }

        public Builder isCanUsePhoneState(boolean isCanUsePhoneState) {
            this.config.isCanUsePhoneState = isCanUsePhoneState;
            return this;
        }

        public Builder isCanUseWifiState(boolean isCanUseWifiState) {
            this.config.isCanUseWifiState = isCanUseWifiState;
            return this;
        }

        public Builder isCanReadInstallList(boolean isCanReadInstallList) {
            this.config.isCanReadInstallList = isCanReadInstallList;
            return this;
        }

        public Builder isCanUseReadWriteExternal(boolean isCanUseReadWriteExternal) {
            this.config.isCanUseReadWriteExternal = isCanUseReadWriteExternal;
            return this;
        }

        public Builder isCanUseOaid(boolean isCanUseOaid) {
            this.config.isCanUseOaid = isCanUseOaid;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agreePrivacyStrategy) {
            this.config.agreePrivacyStrategy = agreePrivacyStrategy;
            return this;
        }

        public Builder deviceType(int deviceType) {
            this.config.deviceType = deviceType;
            return this;
        }

        @Deprecated
        public Builder isSandbox(boolean isSandbox) {
            this.config.isSandbox = isSandbox;
            return this;
        }

        @Deprecated
        public Builder setOaidCertPath(String oaidCertPath) {
            this.config.oaidCertPath = oaidCertPath;
            return this;
        }

        public Builder setTtUseTextureView(boolean ttUseTextureView) {
            this.config.itUseTextureView = ttUseTextureView;
            return this;
        }

        public Builder setMultiprocess(boolean multiprocess) {
            this.config.multiprocess = multiprocess;
            return this;
        }

        public Builder setCustomDeviceInfoController(CustomDeviceInfoController customDeviceInfoController) {
            this.config.customDeviceInfoController = customDeviceInfoController;
            return this;
        }

        /**
         * 是否启用SDK内部跟随Activity生命周期自动释放广告对象；
         * 关闭时输出提示，需要自行在适当的时机手动释放广告对象
         */
        public Builder isCanAutoReleaseAd(boolean canAutoReleaseAd) {
            // The warning is logged only when auto release is switched off. In that case the
            // caller must release ad objects manually.
            if (!canAutoReleaseAd) {
                Logger.Info("注意，当前已关闭SDK内部跟随Activity生命周期进行的自动释放XiluAd对象功能，需要您和适当的时候，对XiluAd对象进行手动释放，防止内存泄露的风险！！！");
            }
            this.config.canAutoReleaseAd = canAutoReleaseAd;
            return this;
        }

        /**
         * 设置是否显示广告logo；未设置时跟随debug
         */
        public Builder setShowAdLogo(boolean show) {
            // Marks the value as explicitly set so isShowAdLogo stops following debug.
            this.config.showAdLogoSet = true;
            this.config.showAdLogoValue = show;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            this.config.wxAppId = wxAppId;
            return this;
        }

        /**
         * 是否允许使用传感器，默认为false
         */
        public Builder isCanUseSensor(boolean useSensor){
            this.config.useSensor = useSensor;
            return this;
        }

        public Builder lazyInitThirdAd(boolean lazyInit) {
            this.config.lazyInitThirdAd = lazyInit;
            return this;
        }

        /**
         * build() performs no validation; check() has to be called separately to enforce the
         * thread and appId rules.
         */
        public ADXiluInitConfig build() {
            return this.config;
        }
    }
}
